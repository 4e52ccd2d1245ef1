/*
 * Reloads the local image repository with the application context. It logs the start and end times
 * in milliseconds around the reload, so its duration can be read from the debug log.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.skyclientcenter.local.media.ImageRepository;

class HelloLocalMediaInitRunnable implements Runnable {
	final HelloActivity activity;

	HelloLocalMediaInitRunnable(HelloActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DebugLog.debug("HelloActivity", "start initLocalMediaData..." + System.currentTimeMillis());
		ImageRepository.reload(MyApplication.getAppContext());
		DebugLog.debug("HelloActivity", "end initLocalMediaData..." + System.currentTimeMillis());
	}
}
