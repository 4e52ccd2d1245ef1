/*
 * Parses the user-info reply with Gson into CoocaaUserInfo and stores it in
 * CoocaaUserCenter.mUserInfo together with the current access token, then reports it through the
 * UserInfoCallback. A bad status or an empty or unparseable body gives userinfo_empty, and
 * transport failure gives get_userinfo_failed, all with code 1.
 */
package com.obbetia.irredkey.queryapi;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.data.CoocaaUserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zcl.zredkey.R;

import org.apache.http.Header;

class UserInfoResponseHandler extends AsyncHttpResponseHandler {

	final CoocaaUserCenter center;
	final CoocaaUserCenter.UserInfoCallback callback;
	final Context context;

	UserInfoResponseHandler(CoocaaUserCenter center, CoocaaUserCenter.UserInfoCallback callback, Context context) {
		this.center = center;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		Log.d(center.TAG, "reqUserInfo.onSuccess.statusCode: " + statusCode);
		if (statusCode == 200 && responseBody != null) {
			String responseBodyStr = new String(responseBody);

			Gson gson = new Gson();
			CoocaaUserInfo userInfo = null;
			try {
				// Gson returns null for an empty body and throws a JsonParseException subclass for
				// malformed JSON; both cases end in the userinfo_empty error below.
				userInfo = gson.fromJson(responseBodyStr, CoocaaUserInfo.class);
			} catch (JsonParseException e) {
				Log.e(center.TAG, "reqUserInfo.onSuccess.parse error", e);
			}
			if (userInfo == null) {
				callback.onError(1, context.getResources().getString(R.string.userinfo_empty));
				return;
			}
			// Stored before the callback runs, so by the time a login caller hears success,
			// getUserInfo() already returns this object.
			CoocaaUserCenter.mUserInfo = userInfo;
			// Overwrites whatever accessToken the parsed body held with the token stored at login.
			CoocaaUserCenter.mUserInfo.accessToken = CoocaaUserCenter.mAccessToken;
			callback.onSuccess(userInfo);
		} else {
			callback.onError(1, context.getResources().getString(R.string.userinfo_empty));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		Log.e(center.TAG, "reqUserInfo.onFailure.statusCode: " + statusCode);
		Log.e(center.TAG, "reqUserInfo.onFailure.responseBody: " + (responseBody == null ? "null" : new String(responseBody)));
		callback.onError(1, context.getResources().getString(R.string.get_userinfo_failed));
	}
}
