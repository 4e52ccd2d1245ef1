package com.common.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the app's default shared preferences (for example "versionNew", set when the update
 * check finds a newer version).
 */
public class SharedPrefs {

	public static String getString(Context context, String key, String defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
	}
}
