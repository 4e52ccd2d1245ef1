/*
 * Click listener that closes the alert dialog it was built with when its button is pressed.
 */
package com.obbetia.irredkey.update;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	
	final ManualUpdateHandler handler;
	final AlertDialog dialog;
	
	DialogDismissListener(ManualUpdateHandler handler, AlertDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
