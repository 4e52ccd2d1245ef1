package com.obbetia.irredkey.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;
import com.obbetia.irredkey.helper.IRRemoteSender;

/**
 * Sends the key pressed on the home-screen widget (extra KEY_ID) with the current remote, then
 * asks the widget to redraw, passing the key back as BACK_KEY_ID. On an AC remote the widget's
 * 3001 (power), 3002 (mode), 888 (warmer) and 999 (cooler) go through the AC key handling.
 */
public class WidgetRemoteService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int keyId = intent == null ? -1 : intent.getIntExtra("KEY_ID", -1);
		DeviceRemoter remoter = LocalRemoterManager.getInstance().getCurRemoter();
		if (keyId != -1 && remoter != null) {
			if (remoter.getTypeId() == 3) {
				int acKey = keyId == 888 ? 668 : keyId == 999 ? 667 : keyId;
				IRRemoteSender.getInstance().onKeyPressed(acKey);
			} else {
				IRRemoteSender.getInstance().sendRemoteKey(remoter, keyId);
			}
			Intent update = new Intent("com.obbetia.irredkey.widget.appWidgetUpdate");
			update.putExtra("BACK_KEY_ID", keyId);
			sendBroadcast(update);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
