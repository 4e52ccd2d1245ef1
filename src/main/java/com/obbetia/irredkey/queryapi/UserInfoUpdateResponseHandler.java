/*
 * Turns the nickname-update response into UserInfoUpdateCallback calls. Success needs HTTP 200 and
 * a non-null body, whose content is not inspected. Every error uses code 1, preferring the
 * server's "msg" text from CoocaaUserCenter.getErrorMsg and otherwise the localized
 * userinfo_Updatefailed string.
 */
package com.obbetia.irredkey.queryapi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zcl.zredkey.R;

import org.apache.http.Header;

class UserInfoUpdateResponseHandler extends AsyncHttpResponseHandler {

	final CoocaaUserCenter center;
	final CoocaaUserCenter.UserInfoUpdateCallback callback;
	final Context context;

	UserInfoUpdateResponseHandler(CoocaaUserCenter center, CoocaaUserCenter.UserInfoUpdateCallback callback, Context context) {
		this.center = center;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		Log.d(center.TAG, "updateUserInfo.onSuccess.statusCode: " + statusCode);
		Log.d(center.TAG, "updateUserInfo.onSuccess.responseBody: " + (responseBody == null ? "null" : new String(responseBody)));

		// A 200 with a null body is still treated as a failure.
		if (statusCode == 200 && responseBody != null) {
			callback.onSuccess();
		} else {
			callback.onError(1, context.getResources().getString(R.string.userinfo_Updatefailed));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		Log.d(center.TAG, "updateUserInfo.onFailure.statusCode: " + statusCode);
		Log.d(center.TAG, "updateUserInfo.onFailure.responseBody: " + (responseBody == null ? "null" : new String(responseBody)));
		
		// 状态码为0且无返回内容时按失败处理
		if (statusCode == 0 && responseBody == null) {
			callback.onError(1, context.getResources().getString(R.string.userinfo_Updatefailed));
		} else {
			// getErrorMsg returns "" for a null or non-JSON body or a missing msg, and the check
			// below replaces that empty result.
			String errorMsg = center.getErrorMsg(responseBody);
			if (TextUtils.isEmpty(errorMsg)) {
				errorMsg = context.getResources().getString(R.string.userinfo_Updatefailed);
			}
			
			callback.onError(1, errorMsg);
		}
	}
}
