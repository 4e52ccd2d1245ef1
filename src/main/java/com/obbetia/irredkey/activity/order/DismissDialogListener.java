/*
 * Dialog button handler that only dismisses the dialog; its stored activity is not used here.
 */
package com.obbetia.irredkey.activity.order;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	final ComplaintActivity activity;

	DismissDialogListener(ComplaintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
