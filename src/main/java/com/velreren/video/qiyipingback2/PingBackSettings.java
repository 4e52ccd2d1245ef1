/*
 * Holds process-wide static values that every pingback carries, most defaulting to empty strings
 * until PingBackHelper.initialize or other callers assign them. Memory and core count are read
 * live on each call instead of being stored.
 */
package com.velreren.video.qiyipingback2;

import android.app.ActivityManager;
import android.content.Context;

/** The values every pingback carries; PingbackSender.setCommonParams joins them into commonParams. */
public class PingBackSettings {
    public static Context appContext;
    public static String platform = "tv";
    public static String productId = "";
    public static String p1 = "";
    public static String p2 = "";
    public static String uid = "";
    public static String userId = "";
    public static boolean newUser;
    public static String version = "";
    /**
     * Taken from the device build at class load, separately from model, which comes from Frame.
     */
    public static String deviceType = android.os.Build.MODEL;
    public static String publisher = "";
    public static String deviceId = "";
    public static String chip = "";
    public static String model = "";
    public static String dayNight = "";
    public static String vipActive = "";
    public static String ramMode = "";
    public static String enterMode = "";
    public static String channel = "";
    public static String rawMac = "";
    public static String macAddress = "";
    public static String macPrefix = "";
    public static String screenResolution = "";
    public static String hu = "";
    public static int windowDisable;
    public static boolean yhEnabled;
    /**
     * Stays empty until the common parameters are first built.
     */
    public static String commonParams = "";

    /** Total memory in MB, or "0" before the context is known. */
    public static String getMemory() {
        if (appContext == null) {
            return "0";
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // totalMem is in bytes and integer division truncates to whole MB, e.g. 2147483648 gives
        // "2048".
        return String.valueOf(info.totalMem / (1024 * 1024));
    }

    public static int getCoreCount() {
        // Asked of the runtime on every call, so the count can differ between calls.
        return Runtime.getRuntime().availableProcessors();
    }
}
