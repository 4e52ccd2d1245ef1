/*
 * Singleton wrapper around a private SharedPreferences file for log values, with typed get and put
 * calls. init must run once with a Context before getInstance is used. All writes go through one
 * shared editor and are committed on the calling thread.
 */
package com.obbetia.irredkey.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class LogPreferences {
    
    private static LogPreferences instance;
    
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    
    /**
     * Returns null until init has been called.
     */
    public static LogPreferences getInstance() {
        
        return instance;
    }
    
    /**
     * Later calls return the first instance and ignore their context.
     */
    public static LogPreferences init(Context context) {
        
        if(instance == null) {
            instance = new LogPreferences(context);
        }
        return instance;
    }
    
    /**
     * Opens the preference file in private mode and keeps a single editor for every later write.
     */
    public LogPreferences(Context context) {
        
        preferences = context.getSharedPreferences("obbetia.log_share_preference", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
    
    public void putInt(final String key, final int value) {
        
                // commit writes to disk on the calling thread and returns whether it succeeded;
                // that result is dropped here.
                editor.putInt(key, value).commit();
        
    }
    
    public void putString(final String key, final String value) {
        
                editor.putString(key, value).commit();
        
    }
    
    public int getInt(final String key, int defVal) {
        
        return preferences.getInt(key, defVal);
    }
    
    public String getString(final String key, String defVal) {
        
        return preferences.getString(key, defVal);
    }

	public boolean getBoolean(final String key, boolean defVal) {
		// defVal is returned when the key is absent; a key stored with another type makes
		// SharedPreferences throw ClassCastException.
		return preferences.getBoolean(key, defVal);
	}

	public void putBoolean(final String key, final boolean value) {
		
	                editor.putBoolean(key, value).commit();
	}
    
}
