package com.shwy.jalrolor.utils;

import android.util.Log;

/** Log calls of the warranty-card SDK, under its own tag names. */
public class LogUtils {
    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void warning(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /** Like warning, but never throws on a null message. */
    public static void warnSafe(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
