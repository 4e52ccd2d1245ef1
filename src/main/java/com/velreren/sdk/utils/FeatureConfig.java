/*
 * Stores two values under fixed keys in a string map: the feature flags as a decimal string and
 * the device info as given. Callers pass the map in, typically AppInfo's extras.
 */
package com.velreren.sdk.utils;

import java.util.Map;

/** Reads and writes the feature settings kept in a plugin's extras. */
public final class FeatureConfig {
    private static final String FEATURE_FLAGS = "feature_flags";
    private static final String DEVICE_INFO = "device_info";

    private FeatureConfig() {
    }

    public static void setFeatureFlags(Map<String, String> extras, String flags) {
        extras.put(FEATURE_FLAGS, flags);
    }

    /**
     * A missing or non-numeric value reads as 0; for example, "3" gives 3 and "x" gives 0.
     * PluginManager compares the result with a minimum.
     */
    public static int getFeatureFlags(Map<String, String> extras) {
        try {
            return Integer.parseInt(extras.get(FEATURE_FLAGS));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void setDeviceInfo(Map<String, String> extras, String deviceInfo) {
        extras.put(DEVICE_INFO, deviceInfo);
    }

    public static String getDeviceInfo(Map<String, String> extras) {
        return extras.get(DEVICE_INFO);
    }
}
