/*
 * Receives calls from page JavaScript. "evaluate_finish" closes BrowserActivity, while
 * "evaluate_success" only stores RESULT_OK with the callback name and value as extras for the
 * caller.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

class BrowserJsInterface {
	final BrowserActivity activity;
	BrowserJsInterface(BrowserActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void callback(String callback, String value) {
		Log.d("BrowserActivity", "JsObject.callback " + callback);
		// Null, empty or unrecognized callback names are ignored.
		if (callback != null && callback.length() > 0) {
			if ("evaluate_finish".equals(callback)) {
				activity.finish();
			}else if ("evaluate_success".equals(callback)) {
				Intent data = new Intent();
				data.putExtra("callback", callback);
				data.putExtra("resultValue", value);
				activity.setResult(Activity.RESULT_OK, data);
			}
		}
	}

}
