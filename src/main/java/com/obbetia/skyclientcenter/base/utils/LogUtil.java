/*
 * Wraps android.util.Log so that debug and info messages are written only while the static
 * isDebugMode flag is on, while error messages are always written. clickCallDebugEvent flips that
 * flag on every tenth call and stores the new state in the "clientcenter" shared preferences.
 */
package com.obbetia.skyclientcenter.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class LogUtil {
	private static final String COMPILE_DATE = "016.0719";
	public static boolean isDebugMode = false;
	public static String TAG = "sky";
	
	private LogUtil() {
	}
	
	public static String getCompileDate() {
		return COMPILE_DATE;
	}
	
	public static void print(String info)
	{
		Log.i(TAG, info);
	}

	public static int d(String msg) {
		// Returns 0 without logging when debug mode is off, so callers cannot tell a suppressed
		// call from a logged one by the result alone.
		return isDebugMode ? Log.d(TAG, msg) : 0;
	}

	public static int d(String tag, String msg) {
		return isDebugMode ? Log.d(tag, msg) : 0;
	}

	public static int i(String msg) {
		return isDebugMode ? Log.i(TAG, msg) : 0;
	}

	public static int i(String tag, String msg) {
		return isDebugMode ? Log.i(tag, msg) : 0;
	}
	
	/**
	 * Error overloads ignore isDebugMode and always reach Log.e.
	 */
	public static int e(String msg) {
		return Log.e(TAG, msg) ;
	}
	
	public static int e(String tag, String msg) {
		return Log.e(tag, msg) ;
	}
	
	public static int e(String msg, Throwable tr) {
		return Log.e(TAG, msg, tr) ;
	}
	
	public static void setDebugMode(boolean mode)
	{
		print("Set Debug Mode " + mode);
		isDebugMode = mode;
	}
	
	/**
	 * The tap counter lives only in memory, so it restarts at 0 when the process restarts and is
	 * shared by all callers.
	 */
	private static int CLICK_COUNT_FOR_DEBUG_MODE = 0;
	public static boolean clickCallDebugEvent(Context context)
	{
		boolean result = false;
		SharedPreferences sp = context.getSharedPreferences("clientcenter", context.MODE_PRIVATE);
		CLICK_COUNT_FOR_DEBUG_MODE++;
		
		LogUtil.print("Click call debug mode " + CLICK_COUNT_FOR_DEBUG_MODE + " times");
		// On the tenth call the counter resets and the stored flag flips. For example, if the flag
		// is stored false, calls 1 to 9 return false and call 10 stores true and returns true.
		if(CLICK_COUNT_FOR_DEBUG_MODE >= 10) {
			CLICK_COUNT_FOR_DEBUG_MODE = 0;
			if(sp.getBoolean("IS_DEBUG_MODE", false)) {
				sp.edit().remove("IS_DEBUG_MODE").commit();
				setDebugMode(false);
			} else {
				sp.edit().putBoolean("IS_DEBUG_MODE",true).commit();
				setDebugMode(true);
				result = true;
			}
		} else {
			// Below ten taps this only reports the stored flag and does not apply it to
			// isDebugMode.
			result = sp.getBoolean("IS_DEBUG_MODE", false);
		}			
				
		return result;
	}
}
