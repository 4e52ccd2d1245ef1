package com.obbetia.irredkey.update;

import android.app.AlertDialog;
import android.view.View;

class StopDownloadCancelListener implements View.OnClickListener {
	
	final BackKeyListener keyListener;
	final AlertDialog dialog;
	
	StopDownloadCancelListener(BackKeyListener ky, AlertDialog dlg) {
		keyListener = ky;
		dialog = dlg;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
