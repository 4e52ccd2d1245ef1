/*
 * Handler for the hello screen that enters home when it receives a message whose what is 1. Every
 * other message is ignored.
 */
package com.obbetia.irredkey.activity;

import android.os.Handler;
import android.os.Message;

class HelloActivityHandler extends Handler {

	final HelloActivity activity;

	HelloActivityHandler(HelloActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.enterHome();
			break;
		default:
			break;
		}
	}

}
