package com.umeng.analytics;

/** Stand-in for the Umeng analytics SDK's send-delay helper (not served): a delay up to the window, spread by the app key. */
public class b {
    public static long a(int window, String appKey) {
        return window <= 0 ? 0 : Math.abs((appKey == null ? 0 : appKey.hashCode()) % window);
    }
}
