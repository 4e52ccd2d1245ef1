package com.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps small settings (the remote screen's title bar and display types) in the app's default
 * shared preferences. get returns a value of the default's type.
 */
public class SharedPrefs {

	public static Object get(Context context, String key, Object defValue) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		if (defValue instanceof Integer)
			return sp.getInt(key, (Integer) defValue);
		return sp.getString(key, defValue == null ? null : defValue.toString());
	}

	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		if (value instanceof Integer)
			editor.putInt(key, (Integer) value);
		else
			editor.putString(key, value == null ? null : value.toString());
		editor.commit();
	}
}
