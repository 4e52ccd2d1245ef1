package com.velreren.report.util;

import android.content.Context;

/** The same settings store as report.utils.ConfigStore, under the name the settings class uses. */
public class ConfigStore extends com.velreren.report.utils.ConfigStore {
    private static ConfigStore instance;

    private ConfigStore(Context context) {
        super(context);
    }

    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore(context);
        }
        return instance;
    }
}
