/*
 * Exposes a warranty-card result through warrantyResult; it reports no buttons and returns zero
 * for button text and title ids.
 */
package com.jalrolor.app.common.qrcode.result;

import android.app.Activity;

public class BxkResultHandler extends ResultHandler {

	public WarrantyParsedTesult warrantyResult;

	public BxkResultHandler(Activity activity, ParsedResult result) {
		super(activity, result);
		// Throws ClassCastException if the parsed result is not a WarrantyParsedTesult.
		warrantyResult = (WarrantyParsedTesult) getResult();
	}

	@Override
	public int getButtonCount() {
		return 0;
	}

	@Override
	public int getButtonText(int index) {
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
