package com.obbetia.irredkey.update;

import android.os.Message;

import java.util.TimerTask;

class PollTimerTask extends TimerTask {
	
	final AppUpdater2 updater;
	
	PollTimerTask(AppUpdater2 up) {
		updater = up;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 5;
		updater.handler.sendMessage(msg);
	}
}
