/*
 * Returns the device API level by reading Build.VERSION.SDK_INT through reflection. If that field
 * is missing or can't be read, it falls back to the CUPCAKE code, and the lookup result is cached
 * after the first call.
 */
package com.velreren.report.log.logcat.helper;

import android.os.Build;

import java.lang.reflect.Field;

public class BuildVersion {
    private static Field sdkIntField = null;
    /**
     * Set after the first lookup even when that lookup fails, so a missing field is not searched
     * for again on later calls.
     */
    private static boolean sdkIntFieldLoaded = false;

    public static int getSdkInt() {
        int os = Build.VERSION_CODES.CUPCAKE;
        try {
            Field f = loadSdkIntField();
            if (f != null) {
                os = (Integer) f.get(null);
            }
        } catch (IllegalAccessException e) {
            // Ignore, should be SDK 3
        }
        return os;
    }

    private static Field loadSdkIntField() {
        if (!sdkIntFieldLoaded) {
            try {
                sdkIntField = Build.VERSION.class.getField("SDK_INT");
            } catch (NoSuchFieldException e) {
                // Ignore, should be SDK 3
            }
            sdkIntFieldLoaded = true;
        }

        return sdkIntField;
    }
}
