/*
 * Receives the HTTP result of an AddressQueryTask request and clears the task's request handle. It
 * then calls the task callback's onSuccess with the parsed address list, or onError. Error code 1
 * means the server answered with a bad status or a bad body; code 2 comes from the
 * transport-failure path.
 */
package com.obbetia.irredkey.queryapi;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.data.AddressReqResp;

import org.apache.http.Header;

/**
 * 获取地址数据回调
 */

class AddressQueryHandler extends AsyncHttpResponseHandler {

	final AddressQueryTask task;

	AddressQueryHandler(AddressQueryTask task) {
		this.task = task;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers,
						  byte[] responseBody) {

		// Cleared first so that a later query() or cancel() does not try to cancel a request that
		// has already finished.
		task.request = null;

		Log.d(task.logTag, "onSuccess." + statusCode);

		Log.d(task.logTag, "onSuccess.\n" + (responseBody == null ? "null" : new String(responseBody)));

		if (statusCode == 200 && responseBody != null) { //请求返回成功
			AddressReqResp resp = AddressReqResp.load(new String(responseBody));
			// A null parse result, a missing data list or a nonzero code all count as a data
			// error, and task.addresses is left unchanged.
			if (resp == null || resp.data == null || resp.code != 0) {
				task.callback.onError(1, "数据错误");
				return;
			}
			task.addresses = resp.data;
			task.callback.onSuccess(task.addresses);
		} else {
			task.callback.onError(1, "HTTP 状态错误");
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
						  byte[] responseBody, Throwable error) {
		task.request = null;

		Log.d(task.logTag, "onFailure. " + statusCode);
		Log.d(task.logTag, "onFailure.\n" + (responseBody == null ? "null" : new String(responseBody)));

		task.callback.onError(2, "HTTP 状态错误");
	}
}
