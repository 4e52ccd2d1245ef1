package com.obbetia.irredkey.update;

import android.app.AlertDialog;
import android.view.View;

import com.data.prefs.SharedPrefs;

class StopDownloadConfirmListener implements View.OnClickListener {
	
	final BackKeyListener keyListener;
	final AlertDialog dialog;
	
	StopDownloadConfirmListener(BackKeyListener ky, AlertDialog dlg) {
		keyListener = ky;
		dialog = dlg;
	}

	@Override
	public void onClick(View v) {
		keyListener.updater.progressDialog.dismiss();
		keyListener.updater.downloadCancelled = true;
		AppUpdater2.apkLoading = false;
		SharedPrefs.put(AppUpdater2.appContext, "apk_loading",
				"false");
		dialog.dismiss();
	}
}
