/*
 * Handles the no button of the stop-download prompt by closing only the prompt, leaving the
 * progress dialog and download flags untouched.
 */
package com.obbetia.irredkey.update;

import android.app.AlertDialog;
import android.view.View;

class StopDownloadCancelListener implements View.OnClickListener {
	
	final BackKeyListener keyListener;
	final AlertDialog dialog;
	
	StopDownloadCancelListener(BackKeyListener keyListener, AlertDialog dlg) {
		this.keyListener = keyListener;
		dialog = dlg;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
