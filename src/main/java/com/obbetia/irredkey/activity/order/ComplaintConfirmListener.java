/*
 * Confirm button of a complaint dialog: it closes the complaint page through the activity, then
 * dismisses the dialog itself.
 */
package com.obbetia.irredkey.activity.order;

import android.content.DialogInterface;

class ComplaintConfirmListener implements android.content.DialogInterface.OnClickListener {
	final ComplaintActivity activity;

	ComplaintConfirmListener(ComplaintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.closePage();
		dialog.dismiss();
	}
}
