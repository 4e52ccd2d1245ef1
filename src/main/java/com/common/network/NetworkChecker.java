/*
 * Answers whether the device has a connected network, through one process-wide instance that asks
 * ConnectivityManager on every call.
 */
package com.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the phone has a connected network (settings and about screens).
 */
public class NetworkChecker {
	private static NetworkChecker instance;
	private final Context context;

	private NetworkChecker(Context context) {
		// Keeps the application context so the singleton does not hold on to the Activity that
		// first asked.
		this.context = context.getApplicationContext();
	}

	/**
	 * The first caller's context is kept, and later contexts are ignored.
	 */
	public static synchronized NetworkChecker getInstance(Context context) {
		if (instance == null)
			instance = new NetworkChecker(context);
		return instance;
	}

	public boolean isConnected() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and a missing active network both count as not connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public boolean isNetworkAvailable() {
		return isConnected();
	}
}
