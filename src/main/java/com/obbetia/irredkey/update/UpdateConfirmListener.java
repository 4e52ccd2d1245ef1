package com.obbetia.irredkey.update;

import android.app.AlertDialog;
import android.view.View;

class UpdateConfirmListener implements View.OnClickListener {
	
	final AppUpdater2 updater;
	final AlertDialog dialog;
	
	UpdateConfirmListener(AppUpdater2 up,AlertDialog di) {
		updater = up;
		dialog = di;
	}

	@Override
	public void onClick(View v) {
		updater.downloadCancelled = false;
		dialog.dismiss();

		updater.showProgressDialog();
	}
}
