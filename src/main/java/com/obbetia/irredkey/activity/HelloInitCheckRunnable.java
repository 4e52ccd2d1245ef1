/*
 * Polls application initialization for the hello screen. While MyApplication.initProgress is below
 * 100, it reposts the activity's poll task every 80 ms. Once progress reaches 100, it reports
 * startup and enters home if the user has already tapped to enter.
 */
package com.obbetia.irredkey.activity;

import android.util.Log;

import com.obbetia.irredkey.app.MyApplication;

class HelloInitCheckRunnable implements Runnable {
	final HelloActivity activity;
	HelloInitCheckRunnable(HelloActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Log.d("HelloActivity", "mCheckInitState.InitPercent: " + MyApplication.initProgress + ", mEnterClicked: "
				+ activity.initialized);
		if (MyApplication.initProgress < 100) {
			activity.handler.postDelayed(activity.pollInitTask, 80);
		} else {
			activity.reportStartup();
			if (activity.initialized) {
				activity.enterHome();
			}
		}
	}
}
