/*
 * Wraps android.util.Log so output can be switched off by constant flags: logD and logProvider
 * write debug entries when DEBUG_QRGEN is set.
 */
package com.jalrolor.library.scan.utils;

import android.util.Log;

public class DebugUtils {
	public static final boolean DEBUG_QRGEN = true;
	public static final boolean DEBUG_DECODE_THREAD = true;
	
	/**
	 * Logs a debug message.
	 * @param tag log tag
	 * @param msg message
	 */
	public static void logD(final String tag, final String msg) {
		if (DEBUG_QRGEN) {
			Log.d(tag, msg);
		}
	}
	
	public static void logProvider(final String tag, final String msg) {
		if (DEBUG_QRGEN) {
			Log.d(tag, msg);
		}
	}

	/**
	 * Gated by DEBUG_DECODE_THREAD instead, so error logging toggles independently of debug
	 * logging.
	 */
	public static void logE(final String err_tag, final String err_value) {
		if (DEBUG_DECODE_THREAD) {
			Log.e(err_tag, err_value);
		}
	}
}
