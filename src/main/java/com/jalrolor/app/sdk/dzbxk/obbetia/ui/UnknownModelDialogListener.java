/*
 * Dismiss handler for the confirm that BxkSubmitCallback shows when a fetched card has no model.
 * It adds nothing to the base DialogCallback behavior.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.content.DialogInterface;

import com.jalrolor.app.common.utils.ToastUtils;

class UnknownModelDialogListener extends ToastUtils.DialogCallback {
	final BxkSubmitCallback owner;
	UnknownModelDialogListener(BxkSubmitCallback owner){
		this.owner = owner;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	
}
