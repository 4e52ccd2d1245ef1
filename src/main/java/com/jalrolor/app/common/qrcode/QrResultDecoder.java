/*
 * Turns a raw scan result into a ResultHandler for the given activity by delegating to the shared
 * ResultHandlerFactory instance.
 */
package com.jalrolor.app.common.qrcode;

import android.app.Activity;

import com.jalrolor.app.common.qrcode.result.ResultHandler;
import com.google.zxing.Result;

public final class QrResultDecoder {
	
	public static ResultHandler decode(Activity activity, Result rawResult) {
		return ResultHandlerFactory.getInstance().makeResultHandler(activity, rawResult);
	}
}
