/*
 * Debug-only logging helpers. Every method writes only while the shared static isDebugMode flag is
 * true, so nothing is logged until some caller sets it.
 */
package com.obbetia.deservice.util;

import android.util.Log;

/**
 * 日志
 *
 */
public class SKYLog {

    /**
     * Default tag used by the single-argument i and e overloads.
     */
    private static final String TAG = "skyde";

    /**
     * 是否调试模式
     */
    public static boolean isDebugMode = false;

    public static void print(String msgKey, String msgValue) {
        if (isDebugMode) {
            // Unlike the other methods, this one writes to standard output rather than the Android
            // log, framing the key between === markers above the value.
            System.out.println("=== " + msgKey + " ===\n\r" + msgValue);
        }

    }

    /**
     * INFO
     *
     * @param msg the message text
     */
    public static void i(String msg) {
        if (isDebugMode) {
            Log.i(TAG, msg);
        }

    }

    /**
     * INFO
     *
     * @param tag tag for log
     * @param msg the message text
     */
    public static void i(String tag, String msg) {
        if (isDebugMode) {
            Log.i(tag, msg);
        }

    }

    public static void e(String msg) {
        if (isDebugMode) {
            Log.e(TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebugMode) {
            Log.e(tag, msg);
        }
    }

}
