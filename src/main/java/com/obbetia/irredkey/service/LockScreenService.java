/*
 * Keeps two dynamically registered receivers alive for as long as the service lives. onCreate
 * registers both and onDestroy unregisters both, so the two methods must stay in step. The
 * screen-off receiver checks the lock-screen setting, and the key receiver reads the selected
 * remote from LocalRemoterManager at the moment each broadcast arrives. Both therefore act on
 * whichever remote is selected then, not the one selected when the service started.
 */
package com.obbetia.irredkey.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;
import com.obbetia.irredkey.activity.LockScreenActivity;
import com.obbetia.irredkey.activity.remoter.remotes.RemoteNotification;
import com.obbetia.irredkey.helper.IRRemoteSender;
import com.obbetia.irredkey.prefs.LogPreferences;

/**
 * Started by the home screen. When the screen goes off it opens the lock-screen remote for the
 * current TV, set-top box, AC or fan remote (if the setting is on), and it sends the keys pressed
 * in the ongoing notification remote, then redraws the notification and the open AC panels.
 */
public class LockScreenService extends Service {

	/**
	 * Gives up silently when the setting is off or no remote is selected. A setting that was never
	 * stored counts as on. Any type other than 1, 2, 3 or 5 opens nothing.
	 */
	private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!LogPreferences.getInstance().getBoolean("obbetia.log_is_open_lockscreen", true))
				return;
			DeviceRemoter remoter = LocalRemoterManager.getInstance().getCurRemoter();
			if (remoter == null)
				return;
			int type = remoter.getTypeId();
			if (type == 1 || type == 2 || type == 3 || type == 5) {
				Intent lock = new Intent(context, LockScreenActivity.class);
				// The receiver's context is not an activity, so startActivity needs a new task
				// here or it fails.
				lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(lock);
			}
		}
	};

	private final BroadcastReceiver notificationKeyReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// -1 marks "no key". An intent without NOTIFICATION_KEY_ID is ignored, and so is a key
			// that arrives while no remote is selected.
			int keyId = intent.getIntExtra("NOTIFICATION_KEY_ID", -1);
			DeviceRemoter remoter = LocalRemoterManager.getInstance().getCurRemoter();
			if (keyId == -1 || remoter == null)
				return;
			// Type 3 goes through IRRemoteSender.onKeyPressed, which takes only the key id; then
			// the notification is rebuilt and both local update broadcasts are sent. Every other
			// type sends the key with the given remote directly and asks for no redraw.
			if (remoter.getTypeId() == 3) {
				IRRemoteSender.getInstance().onKeyPressed(keyId);
				RemoteNotification.getInstance().refreshNotification();
				LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
				lbm.sendBroadcast(new Intent("LockScreen_broadcast_updateView_action"));
				lbm.sendBroadcast(new Intent("Notify_broadcast_updateView_action"));
			} else {
				IRRemoteSender.getInstance().sendRemoteKey(remoter, keyId);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
		IntentFilter keys = new IntentFilter(RemoteNotification.ACTION_NAME);
		// The notification's buttons are this app's own broadcasts.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(notificationKeyReceiver, keys, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(notificationKeyReceiver, keys);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Sticky: if the system kills the process it recreates the service, and onCreate registers
		// the receivers again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenOffReceiver);
		unregisterReceiver(notificationKeyReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
