/*
 * Handles the login response. On HTTP 200 it stores the body's access_token in
 * CoocaaUserCenter.mAccessToken and, if that is non-empty, hands over to handleLoginSuccess, which
 * fetches user info before the LoginCallback hears success. A reply without a token or with
 * another status reports code 1. Transport failure reports code 2, using the server's "msg" text
 * when present.
 */
package com.obbetia.irredkey.queryapi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zcl.zredkey.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends AsyncHttpResponseHandler {

	final CoocaaUserCenter center;
	final CoocaaUserCenter.LoginCallback callback;
	final Context context;

	LoginResponseHandler(CoocaaUserCenter center, CoocaaUserCenter.LoginCallback callback, Context context) {
		this.center = center;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		Log.d(center.TAG, "login.onSuccess.statusCode: " + statusCode);
		if (statusCode == 200 && responseBody != null) {
			String responseBodyStr = new String(responseBody);

			// 通过responseBody获得access_token
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(responseBodyStr);
				if (jsonObject != null) {
					// If the body is not JSON or lacks access_token, the exception is caught and
					// mAccessToken keeps whatever value it held before.
					CoocaaUserCenter.mAccessToken = jsonObject.getString("access_token");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (TextUtils.isEmpty(CoocaaUserCenter.mAccessToken)) {
				callback.onError(1, context.getResources().getString(R.string.login_token_error));
				return;
			} else {
				// Not final success yet: the callback fires only when the chained user-info
				// request completes.
				center.handleLoginSuccess(context, callback);
			}
		} else {
			callback.onError(1, context.getResources().getString(R.string.login_failed));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		Log.d(center.TAG, "login.onFailure.statusCode: " + statusCode);

		// Used unchanged when the body is null, is not JSON, or has no msg field.
		String errorMsg = context.getResources().getString(R.string.login_failed);
		if (responseBody != null) {
			String responseBodyStr = new String(responseBody);
			Log.d(center.TAG, "login.onFailure.responseBody: " + responseBodyStr);

			// 通过responseBody获得服务器返回值中"msg"的错误信息
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(responseBodyStr);
				if (jsonObject != null) {
					errorMsg = jsonObject.getString("msg");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Code 2 separates transport failures from the code-1 errors raised in onSuccess.
		callback.onError(2, errorMsg);
	}
}
