/*
 * Handles the yes button of the stop-download prompt. It closes the progress dialog, marks the
 * download cancelled, and clears the loading flag both in memory and in shared preferences so the
 * two stay in step.
 */
package com.obbetia.irredkey.update;

import android.app.AlertDialog;
import android.view.View;

import com.data.prefs.SharedPrefs;

class StopDownloadConfirmListener implements View.OnClickListener {
	
	final BackKeyListener keyListener;
	final AlertDialog dialog;
	
	StopDownloadConfirmListener(BackKeyListener keyListener, AlertDialog dlg) {
		this.keyListener = keyListener;
		dialog = dlg;
	}

	@Override
	public void onClick(View v) {
		keyListener.updater.progressDialog.dismiss();
		keyListener.updater.downloadCancelled = true;
		ManualAppUpdater.apkLoading = false;
		SharedPrefs.put(ManualAppUpdater.appContext, "apk_loading",
				"false");
		dialog.dismiss();
	}
}
