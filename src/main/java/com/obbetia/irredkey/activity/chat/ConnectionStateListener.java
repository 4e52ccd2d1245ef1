/*
 * Connection listener for ChatLoginManager: connecting is only logged, while a disconnect may
 * trigger a logout and posts an error toast to the target activity.
 */
package com.obbetia.irredkey.activity.chat;

import android.app.Activity;
import android.util.Log;

import com.easemob.EMConnectionListener;

class ConnectionStateListener implements EMConnectionListener {
	ConnectionStateListener(ChatLoginManager manager) {
		this.owner = manager;
	}
	@Override
	public void onConnected() {
		Log.d(this.owner.logTag,"EMConnectionListener.onConnected.");

	}

	@Override
	public void onDisconnected(final int error) {
		Log.d(this.owner.logTag,"EMConnectionListener.onDisconnected." +error);
		// Error -1014 logs out without unbinding the device; every disconnect, whatever the code,
		// still goes on to the toast below.
		if (-1014==error) {
			IrredkeyChatManager.getInstance().logout(false,null);
		}
		Activity activity = this.owner.activity;
		if (activity!=null) {
			activity.runOnUiThread(new DisconnectToastRunnable(this, error));
		}
	}

	final ChatLoginManager owner;
}
