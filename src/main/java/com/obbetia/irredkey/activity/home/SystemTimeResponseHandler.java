/*
 * Handles the server time response. On success it parses the body as ActivityInfo and, when code
 * is 0, stores the local clock minus the server time in TimeDiffUtils.diff. A failed request
 * leaves diff unchanged.
 */
package com.obbetia.irredkey.activity.home;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.ActivityInfo;
import com.obbetia.utils.android.TimeDiffUtils;

import org.apache.http.Header;

class SystemTimeResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final HomeActivity activity;

	SystemTimeResponseHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The local time is taken when the response arrives, before parsing. now_tick is
		// multiplied by 1000, so it is treated as seconds. For example, a local time of 10500 ms
		// and a now_tick of 10 give a diff of 500.
		long localTime = System.currentTimeMillis();
		String body = new String(responseBody);
		DebugLog.debug("HomeActivity", "initSystemTime . onSuccess body = " + body);
		ActivityInfo _info = activity.parseActivityInfo(body);
		if (_info != null && _info.code == 0) {
			TimeDiffUtils.diff = localTime - _info.now_tick * 1000L;
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}
	
}
