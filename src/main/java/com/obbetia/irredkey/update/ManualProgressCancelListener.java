/*
 * Cancel button of the download progress dialog. It closes the dialog, sets the flag that stops
 * the download loop, and clears the loading state both in memory and in the preferences.
 */
package com.obbetia.irredkey.update;

import android.view.View;

import com.data.prefs.SharedPrefs;

class ManualProgressCancelListener implements View.OnClickListener {
	
	final ManualAppUpdater updater;
	
	ManualProgressCancelListener(ManualAppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onClick(View v) {
		updater.progressDialog.dismiss();
		updater.downloadCancelled = true;
		ManualAppUpdater.apkLoading = false;
		SharedPrefs.put(ManualAppUpdater.appContext, "apk_loading", "false");
	}
}
