/*
 * Confirms an update offer by resetting the cancelled flag, so an earlier stop does not carry
 * over, then swapping the offer dialog for the progress dialog.
 */
package com.obbetia.irredkey.update;

import android.app.AlertDialog;
import android.view.View;

class UpdateConfirmListener implements View.OnClickListener {
	
	final ManualAppUpdater updater;
	final AlertDialog dialog;
	
	UpdateConfirmListener(ManualAppUpdater updater,AlertDialog dialog) {
		this.updater = updater;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		updater.downloadCancelled = false;
		dialog.dismiss();

		updater.showProgressDialog();
	}
}
