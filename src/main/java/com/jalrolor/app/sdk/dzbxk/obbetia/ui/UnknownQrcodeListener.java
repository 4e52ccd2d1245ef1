/*
 * When its dialog is dismissed, tells ObbetiaCaptureActivity to restartScan, so scanning resumes
 * after the user closes the prompt.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.content.DialogInterface;

import com.jalrolor.app.common.utils.ToastUtils;

class UnknownQrcodeListener extends ToastUtils.DialogCallback {
	final ObbetiaCaptureActivity activity;
	UnknownQrcodeListener(ObbetiaCaptureActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		activity.restartScan();
	}

	
}
