package com.obbetia.irredkey.activity.chat;

import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class DisconnectToastRunnable implements Runnable {

	@Override
	public void run() {
		// -1014 shows the conflict message, and any other code shows the invalid-connection
		// message. The activity finishes in both cases.
		if (-1014 == error) {
			ToastUtils.showGlobalLong(owner.owner.activity.getString(R.string.connect_conflict));
		} else {
			ToastUtils.showGlobalLong(owner.owner.activity.getString(R.string.im_connect_invalid));
		}
		owner.owner.activity.finish();
	}

	final ConnectionStateListener owner;
	final int error;

	DisconnectToastRunnable(ConnectionStateListener listener, int error) {
		this.owner = listener;
		this.error = error;
	}

}
