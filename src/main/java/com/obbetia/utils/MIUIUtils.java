package com.obbetia.utils;

import android.os.Build;

import java.lang.reflect.Method;

public class MIUIUtils {
    /** True on Xiaomi's MIUI: the ro.miui.ui.version.name system property is set. */
    public static boolean isMIUI() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            String v = (String) get.invoke(null, "ro.miui.ui.version.name", "");
            if (v != null && !v.isEmpty()) {
                return true;
            }
        } catch (Exception ignored) {
            // no system properties here
        }
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
