package com.obbetia.irredkey.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quaritra.iot.api.simple.IOTSDK;

/**
 * Runs while the phone has no built-in IR emitter: it keeps the transmitter started, so that its
 * headset-plug receiver picks up an IR dongle in the audio jack. HomeActivity stops it on exit.
 */
public class HeadSetService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		IOTSDK.getCtrlDeviceManager().start();
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		IOTSDK.getCtrlDeviceManager().stop();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
