/*
 * Routes WebView events to BrowserActivity: load progress goes to updateProgress, page titles
 * become the activity title, JavaScript alerts become toasts and console messages go to the log.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.util.Log;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jalrolor.app.common.utils.ToastUtils;

class BrowserChromeClient extends WebChromeClient {

	final BrowserActivity activity;
	BrowserChromeClient(BrowserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		int newProgress2 = newProgress*100;
		
		// The raw 0 to 100 value from WebView is passed on unchanged.
		activity.updateProgress(newProgress);

		if (newProgress == 100) {
			// flush cookies once the page has finished loading
			CookieSyncManager.getInstance().sync();
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		activity.setTitle(title);
	}
	
	@Override
	@JavascriptInterface
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		ToastUtils.show(activity.activityContext, message);
		// Confirming the result and returning true tells WebView the alert was handled, so it
		// shows no dialog of its own and the page's alert call returns.
		result.confirm();
		return true;
		
	}

	@Override
	@JavascriptInterface
	@Deprecated
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		super.onConsoleMessage(message, lineNumber, sourceID);
		Log.d("BrowserActivity", "sourceID=" + sourceID + ", lineNumber="
				+ lineNumber + ", message=" + message);
	}
	
}
