/*
 * Tracks the session's start time and queues one pingback per call through PingBackHelper.send.
 * startTime is static state shared by all methods: init stamps it with now, reset returns it to 0,
 * and 0 stands for "not started", which sendAppActive reports as an elapsed time of 0.
 */
package com.velreren.video.qiyipingback;

import android.content.Context;
import com.velreren.video.qiyipingback2.PingbackUtils;

/** Pingbacks of the app session: start, environment, errors, exit, phone connection. Each call queues one pingback named after it, with its arguments as fields. */
public class PingBackSession {
    private static long startTime;

    public static void init(Context context) {
        // Frame keeps the context for PingBackHelper.initialize to copy into the settings.
        Frame.appContext = context;
        startTime = System.currentTimeMillis();
    }

    public static void reset() {
        startTime = 0;
    }

    public static void setStartTime(long time) {
        startTime = time;
    }

    public static void setStartTime(long time, boolean onlyIfUnset) {
        // With onlyIfUnset true an already set start time is kept; with false it is always
        // overwritten.
        if (!onlyIfUnset || startTime == 0) {
            startTime = time;
        }
    }

    public static void sendAuthentication(String authCode) {
        PingBackHelper.send("session_authentication", "authCode", authCode);
    }

    public static void sendAppActive(long duration2, boolean needStart, String extra) {
        // since is milliseconds from start to now, e.g. start 1000 and now 4500 give 3500; unset
        // gives 0.
        PingBackHelper.send("session_appActive", "duration2", duration2, "needStart", needStart, "extra", extra, "since", startTime == 0 ? 0 : System.currentTimeMillis() - startTime);
    }

    public static void sendAppEnv(Context value) {
        // The context is turned into its "WxH" screen size here; value() then passes that string
        // through unchanged.
        PingBackHelper.send("session_appEnv", "re", PingBackHelper.value(value), "launcher", PingbackUtils.getLauncherPackages(value), "hw", PingbackUtils.getHardwareInfo());
    }

    public static void sendAppExit() {
        PingBackHelper.send("session_appExit");
    }

    public static void sendAppError(String currPage, String category, String errorType) {
        PingBackHelper.send("session_appError", "currPage", currPage, "category", category, "errorType", errorType);
    }

    public static void sendAppError(String currPage, String errorType) {
        // Same event as the three-argument form, without the category field.
        PingBackHelper.send("session_appError", "currPage", currPage, "errorType", errorType);
    }

    public static void sendAppPhoneConnection() {
        PingBackHelper.send("session_appPhoneConnection");
    }

    public static void sendAppPhoneControl() {
        PingBackHelper.send("session_appPhoneControl");
    }

    public static void sendAppPhoneControl(String object) {
        PingBackHelper.send("session_appPhoneControl", "object", object);
    }
}
