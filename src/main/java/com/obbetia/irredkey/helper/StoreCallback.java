/*
 * Response handler that SkyStoreManager uses for its store requests. It clears the manager's
 * request in flight, parses the body with BaseResp.load, and sends the result to the manager's
 * merge-and-notify path or its error path. The other callbacks only log.
 */
package com.obbetia.irredkey.helper;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.SkyStoreResp;

import org.apache.http.Header;

class StoreCallback extends AsyncHttpResponseHandler {
	
	private static final String TAG = "SkyStoreManager";
	
	final SkyStoreManager manager;
	StoreCallback(SkyStoreManager manager) {
		this.manager = manager;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Log.d(TAG, "onSuccess." + statusCode);
		// new String uses the platform default charset, and so does the parse below.
		Log.d(TAG, "responseBody:\n" + (responseBody == null ? "null" : new String(responseBody)));
		// Cleared before any handling, so a reload started from a listener can set a new request
		// that is not overwritten here.
		manager.request = null;
		// A status other than 200, e.g. 204, or a null body reports error code 1, the same code
		// used for parse failures and network failures.
		if (statusCode == 200 && responseBody != null) {
			SkyStoreResp toReturn = BaseResp.load(new String(responseBody), SkyStoreResp.class);
			if (toReturn == null) {
				manager.notifyError(1);
			} else {
				// A parsed reply with a non-zero code passes that code to listeners; only code 0
				// merges shops and notifies.
				if (toReturn.code != 0) {
					manager.notifyError(toReturn.code);
				} else {
					manager.onNewResponse(toReturn);
					manager.notifyDetails();
				}
			}
			
		} else {
			manager.notifyError(1);
		}
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Log.d(TAG, "onFailure." + statusCode);
		manager.request = null;
		manager.notifyError(1);
		
	}
	@Override
	public void onRetry(int retryNo) {
		Log.d(TAG, "onRetry." + retryNo);
	}
	@Override
	public void onCancel() {
		Log.d(TAG, "onCancel.");
	}
	@Override
	public void onFinish() {
		Log.d(TAG, "onFinish");
	}
	@Override
	public void onUserException(Throwable error) {
		Log.d(TAG, "onUserException." + error.toString());
	}
	@Override
	public void onStart() {
		Log.d(TAG, "onStart.");
	}
}
