package com.obbetia.video.api.util;

import android.content.res.Resources;

/**
 * Screen size of the device, for layout decisions such as whether the soft keyboard is up.
 */
public class ScreenMetrics {
    private ScreenMetrics() {}

    /** The screen height in pixels. */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
