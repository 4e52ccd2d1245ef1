package com.quatadex.android.util.window;

import android.content.Context;
import android.view.WindowManagerGlobal;

/** Stand-in for the beta-test SDK's screen info (not served): how many windows the app has open. */
public class ScreenInfo {
    public ScreenInfo(Context context) {
    }

    public int getWindowCount() {
        return WindowManagerGlobal.getInstance().getViewRootNames().length;
    }
}
