/*
 * Shared access to the private SPStatus preference file, with string and int setters that commit
 * at once and return this for chaining. getInstance binds the file to the application context on
 * first use.
 */
package com.obbetia.irredkey.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.obbetia.irredkey.app.MyApplication;

public class StatusPreferences {

	private Context context;
	private SharedPreferences preferences;

	public StatusPreferences(Context context) {
		this.context = context;
		preferences = this.context.getSharedPreferences("SPStatus",
				Context.MODE_PRIVATE);
	}
	private static StatusPreferences instance;
	public static StatusPreferences getInstance()
	{
		if (instance == null)
			instance = new StatusPreferences(MyApplication.getAppContext());
		return instance;
	}
	/**
	 * Each put opens a fresh editor and commits at once, so the value is on disk when the call
	 * returns.
	 */
	public StatusPreferences putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
		return this;
	}
	public int getInt(String key, int defVal){
		return preferences.getInt(key, defVal);
	}
	public StatusPreferences putInt(String key, int value){
		preferences.edit().putInt(key, value).commit();
		return this;
	}
}
