/*
 * Dialog button handler that opens the phone dialer with the service number from string resources
 * filled in, then closes the dialog.
 */
package com.obbetia.irredkey.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zcl.zredkey.R;

class CallServiceClickListener implements android.content.DialogInterface.OnClickListener {
	final ComplaintActivity activity;

	CallServiceClickListener(ComplaintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dial action only fills in the number; the user still places the call.
		Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + activity.context.getResources().getString(R.string.service_number)));
		activity.startActivity(intent);
		dialog.dismiss();
	}
}
