package com.quaritra.iot.util;

import android.os.Build;

/**
 * Tells the Xiaomi models whose audio output needs its own volume.
 */
public class MIUIUtils {

    public enum Model {
        MiNote, Other
    }

    public static Model getModel() {
        String model = Build.MODEL;
        return model != null && model.toUpperCase().startsWith("MI NOTE") ? Model.MiNote : Model.Other;
    }
}
