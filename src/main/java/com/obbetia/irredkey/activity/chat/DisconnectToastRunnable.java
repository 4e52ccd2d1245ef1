/*
 * Runs on the target activity's UI thread after a disconnect, showing a long toast chosen by the
 * error code and then finishing the activity.
 */
package com.obbetia.irredkey.activity.chat;

import android.app.Activity;

import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class DisconnectToastRunnable implements Runnable {

	@Override
	public void run() {
		// The target is read again here because it may have been cleared between posting and
		// running.
		Activity activity = owner.owner.activity;
		if (activity == null) {
			return;
		}
		if (-1014 == error) {
			ToastUtils.showGlobalLong(activity.getString(R.string.connect_conflict));
		} else {
			ToastUtils.showGlobalLong(activity.getString(R.string.im_connect_invalid));
		}
		activity.finish();
	}

	final ConnectionStateListener owner;
	final int error;

	DisconnectToastRunnable(ConnectionStateListener listener, int error) {
		this.owner = listener;
		this.error = error;
	}

}
