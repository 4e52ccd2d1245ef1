/*
 * Negative button of the update offer dialog. It sets the cancel flag, closes the dialog, and
 * posts message 5 so the handler records a failed update. It then clears the loading state in
 * memory and in the preferences.
 */
package com.obbetia.irredkey.update;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;

import com.data.prefs.SharedPrefs;

class ManualUpdateCancelListener implements View.OnClickListener {
	
	final ManualAppUpdater updater;
	final AlertDialog dialog;
	
	ManualUpdateCancelListener(ManualAppUpdater updater, AlertDialog dialog) {
		this.updater = updater;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		updater.downloadCancelled = true;
		dialog.dismiss();

		Message message = new Message();
		message.what = 5;
		updater.handler.sendMessage(message);

		ManualAppUpdater.apkLoading = false;
		SharedPrefs.put(ManualAppUpdater.appContext, "apk_loading", "false");
	}
}
