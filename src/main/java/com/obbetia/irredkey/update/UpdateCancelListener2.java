package com.obbetia.irredkey.update;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;

import com.data.prefs.SharedPrefs;

class UpdateCancelListener2 implements View.OnClickListener {
	
	final AppUpdater2 updater;
	final AlertDialog dialog;
	
	UpdateCancelListener2(AppUpdater2 up, AlertDialog dly) {
		updater = up;
		dialog = dly;
	}

	@Override
	public void onClick(View v) {
		updater.downloadCancelled = true;
		dialog.dismiss();

		Message message = new Message();
		message.what = 5;
		updater.handler.sendMessage(message);

		AppUpdater2.apkLoading = false;
		SharedPrefs.put(AppUpdater2.appContext, "apk_loading", "false");
	}
}
