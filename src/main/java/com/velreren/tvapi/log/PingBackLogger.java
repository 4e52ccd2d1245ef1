/*
 * Static helpers that write request details to the Android debug log under one tag, with each line
 * starting with the request type in brackets.
 */
package com.velreren.tvapi.log;

import android.content.Context;
import android.util.Log;

import java.util.List;

/** Logs each API request: its URL and headers, then its time and outcome. */
public final class PingBackLogger {
    private static final String TAG = "TVApi";

    private PingBackLogger() {
    }

    public static void log(Context context, String url, int type) {
        Log.d(TAG, "[" + type + "] url: " + url);
    }

    public static void log(Context context, List<String> headers, int type) {
        Log.d(TAG, "[" + type + "] headers: " + headers);
    }

    /**
     * The time is printed in milliseconds: type 3, tag deviceCheck, success and 120 give "[3]
     * deviceCheck ok in 120ms".
     */
    public static void log(Context context, long time, String response, int type, boolean success, String tag) {
        Log.d(TAG, "[" + type + "] " + tag + (success ? " ok in " : " failed in ") + time + "ms");
    }
}
