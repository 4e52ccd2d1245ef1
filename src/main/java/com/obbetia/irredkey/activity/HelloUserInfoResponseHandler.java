package com.obbetia.irredkey.activity;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.CoocaaUserInfo;
import com.obbetia.push.PushRegistrar;

import org.apache.http.Header;

/**
 * Stores the fetched profile under the given account with type 1, asks for the user's profile on the
 * app's passport (mobile, invite code: HelloActivity.postRequest, as the callback's login replies do)
 * and uploads the push registration id; failures are only logged.
 */
class HelloUserInfoResponseHandler extends AsyncHttpResponseHandler {

	final HelloActivity activity;
	final String account;

	HelloUserInfoResponseHandler(HelloActivity activity, String account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Log.d("HelloActivity", "getUserInfo.onSuccess.statusCode: " + statusCode);
		// Anything other than status 200 with a body is ignored; the body is decoded with the
		// platform default charset.
		if (statusCode == 200 && responseBody != null) {
			String response = new String(responseBody);
			CoocaaUserInfo info = BaseResp.load(response, CoocaaUserInfo.class);
			if (info == null) {
				return;
			}
			UserInfoCenter.setUserInfo(info.open_id, info.nick_name, info.avatar, 1, account);
			activity.postRequest(account, info.open_id);
			PushRegistrar.uploadRegistrationId(activity);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Log.e("HelloActivity", "getUserInfo.onFailure.statusCode: " + statusCode);
		Log.e("HelloActivity", "getUserInfo.onFailure.responseBody: "
				+ (responseBody == null ? "null" : new String(responseBody)));
	}

}
