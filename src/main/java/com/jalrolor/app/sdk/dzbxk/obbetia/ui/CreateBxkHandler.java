/*
 * Any message posted to this Handler makes the create activity call startLoadFapiao, whatever the
 * message's what or payload.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.os.Handler;
import android.os.Message;

import com.shwy.jalrolor.utils.LogUtils;

class CreateBxkHandler extends Handler {
	final ObbetiaCreateBxkActivity activity;
	CreateBxkHandler(ObbetiaCreateBxkActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		LogUtils.debug("CreateBxkActivity", "handleMessage() loadFapiaoFromCameraAsync");
		activity.startLoadFapiao();
	}
	
}
