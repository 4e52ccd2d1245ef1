package com.obbetia.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class ScreenUtil {
    /** The orientation setting: 1 keeps the screen upright, anything else lets it follow the sensor. */
    public static void setScreenOrientation(Activity activity, int state) {
        activity.setRequestedOrientation(state == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
}
