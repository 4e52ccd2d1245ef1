/*
 * Keeps long-valued settings in a private preferences file named "logrecord_config", shared
 * through one lazily created instance. The first getInstance call builds the store from the
 * context it is given. Later calls ignore their context argument.
 */
package com.velreren.report.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The log recording's settings, kept in the app's preferences. */
public class ConfigStore {
    private static ConfigStore instance;
    private final SharedPreferences prefs;

    protected ConfigStore(Context context) {
        // Only the application context is used, so the store does not keep the passed context,
        // such as an activity, alive.
        prefs = context.getApplicationContext().getSharedPreferences("logrecord_config", Context.MODE_PRIVATE);
    }

    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore(context);
        }
        return instance;
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
