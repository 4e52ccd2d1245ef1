package com.obbetia.irredkey.update;

import android.view.View;

import com.data.prefs.SharedPrefs;

class ProgressCancelListener2 implements View.OnClickListener {
	
	final AppUpdater2 updater;
	
	ProgressCancelListener2(AppUpdater2 up) {
		updater = up;
	}

	@Override
	public void onClick(View v) {
		updater.progressDialog.dismiss();
		updater.downloadCancelled = true;
		AppUpdater2.apkLoading = false;
		SharedPrefs.put(AppUpdater2.appContext, "apk_loading", "false");
	}
}
