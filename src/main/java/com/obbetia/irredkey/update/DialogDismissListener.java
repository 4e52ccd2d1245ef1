package com.obbetia.irredkey.update;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	
	final UpdateHandler2 handler;
	final AlertDialog dialog;
	
	DialogDismissListener(UpdateHandler2 h, AlertDialog d) {
		handler = h;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
