package com.obbetia.skyclientcenter.tvpie.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * The app's own broadcasts (device connected or disconnected, the local image count, a submitted
 * video list), sent and received inside the app. The action is the SkyAction's name.
 */
public class SkyBroadcast {

	public enum SkyAction {
		DEVICE_CONNECTED, DEVICE_DISCONNECTED, SUBMIT_VIDEOLIST, COUNT_OF_LOCAL_IMAGE
	}

	public static void register(Context context, BroadcastReceiver receiver, SkyAction action) {
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(action.toString()));
	}

	public static void unregister(Context context, BroadcastReceiver receiver) {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
	}

	public static void registerReceiver(Context context, BroadcastReceiver receiver, SkyAction action) {
		register(context, receiver, action);
	}

	public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
		unregister(context, receiver);
	}

	public static void sendBroadcast(Context context, SkyAction action) {
		sendBroadcast(context, action, new Intent());
	}

	/** Sends intent (with its extras) under the action. */
	public static void sendBroadcast(Context context, SkyAction action, Intent intent) {
		intent.setAction(action.toString());
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
