/*
 * On each timer run, posts a message with what 5 to the updater's handler, which handles it on its
 * own thread.
 */
package com.obbetia.irredkey.update;

import android.os.Message;

import java.util.TimerTask;

class PollTimerTask extends TimerTask {
	
	final ManualAppUpdater updater;
	
	PollTimerTask(ManualAppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 5;
		updater.handler.sendMessage(msg);
	}
}
