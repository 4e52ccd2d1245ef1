/*
 * Dismisses the confirm dialog when its negative button is pressed; the stored helper is never
 * read here.
 */
package com.obbetia.irredkey.activity.order.layout;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final OrderDetailUIHelper owner;
	
	CancelDialogListener(OrderDetailUIHelper helper){
		this.owner = helper;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
