package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.content.DialogInterface;

import com.jalrolor.app.common.utils.ToastUtils2;

class UnknownQrcodeListener extends ToastUtils2.DialogCallback {
	final ObbetiaCaptureActivity activity;
	UnknownQrcodeListener(ObbetiaCaptureActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Scanning resumes whenever the unknown-code dialog is dismissed, however it was closed.
		activity.restartScan();
	}

	
}
