/*
 * Interprets the server's reply to CoocaaUserCenter.updateUserAvatar. On HTTP 200 it reads a URL
 * string from the JSON body and reports it through the AvatarCallback. Every other outcome reports
 * error code 1 with the localized avatar-update-failure message. Logging uses the center's TAG.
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

class AvatarResponseHandler extends AsyncHttpResponseHandler {

	final CoocaaUserCenter center;
	final CoocaaUserCenter.AvatarCallback callback;
	final Context context;

	AvatarResponseHandler(CoocaaUserCenter center, CoocaaUserCenter.AvatarCallback callback, Context context) {
		this.center = center;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		Log.d(center.TAG, "updateUserAvatar.onSuccess.statusCode: " + statusCode);
		Log.d(center.TAG, "updateUserAvatar.onSuccess.responseBody: " + (responseBody == null ? "null" : new String(responseBody)));

		// If the body is not JSON, or the value under key "200" is missing or empty, avatarUrl
		// stays empty and control falls through to the shared error call below.
		if (statusCode == 200) {
			String responseBodyStr = new String(responseBody);
			// 通过responseBody获得服务器返回值
			JSONObject jsonObject;
			String avatarUrl = null;
			try {
				jsonObject = new JSONObject(responseBodyStr);
				if (jsonObject != null) {
					// getString throws JSONException when the key is absent; it is caught below
					// and leaves avatarUrl null.
					avatarUrl = jsonObject.getString("200");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if (!TextUtils.isEmpty(avatarUrl)) {
				callback.onSuccess(avatarUrl);
				return;
			}
		}
		// Reached for non-200 statuses and for 200 responses without a usable URL.
		callback.onError(1, context.getResources().getString(R.string.user_avatar_updatefailure));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		Log.d(center.TAG, "updateUserAvatar.onFailure.statusCode: " + statusCode);
		Log.d(center.TAG, "updateUserAvatar.onFailure.responseBody: " + (responseBody == null ? "null" : new String(responseBody)));
		
		// Transport failures report the same code 1 and message as a bad success response, so
		// callers cannot tell them apart.
		callback.onError(1, context.getResources().getString(R.string.user_avatar_updatefailure));
	}
}
