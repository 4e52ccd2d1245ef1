/*
 * Result handler labelled BXK by its annotation that logs its creation and offers no buttons: the
 * count, button text and title ids are 0, and a button press does nothing.
 */
package com.obbetia.irredkey.activity.warranty.code;

import android.app.Activity;

import com.jalrolor.app.common.qrcode.ResultTypeLabel;
import com.jalrolor.app.common.qrcode.result.ParsedResult;
import com.jalrolor.app.common.qrcode.result.ResultHandler;
import com.obbetia.irredkey.app.DebugLog;

@ResultTypeLabel(type = "BXK")
public class BxkResultHandler extends ResultHandler {


	public BxkResultHandler(Activity activity, ParsedResult result) {
		super(activity, result);
		DebugLog.debug("bxk", "BxkResultHandler");
	}

	@Override
	public int getButtonCount() {
		return 0;
	}

	@Override
	public int getButtonText(int byoBxk) {
		return 0;
	}

	@Override
	public void handleButtonPress(int index) {
	}

	@Override
	public int getDisplayTitleId() {
		return 0;
	}

}
