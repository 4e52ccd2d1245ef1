/*
 * Handles the reply to the reset-password submission from CoocaaResetPwdActivity. A 200 reply with
 * a body shows a fixed success message and closes the activity; other successful replies are only
 * logged. Failure shows the server's "msg" from a JSON body when present, and the
 * request_captcha_error string otherwise.
 */
package com.obbetia.irredkey.activity.login;

import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码的响应处理器
 */
class ResetPwdResponseHandler extends AsyncHttpResponseHandler {

	private static final String TAG = "CoocaaCaptchaLogin";

	final CoocaaResetPwdActivity activity;

	ResetPwdResponseHandler(CoocaaResetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Log.d(TAG, "requestResetPwd.onSuccess.statusCode: " + statusCode);
		if (responseBody != null) {
			String response = new String(responseBody);
			Log.d(TAG, "requestResetPwd.onSuccess.response: " + response);
			// A null body skips this check entirely, so even a 200 with no body neither shows a
			// message nor closes the page.
			if (statusCode == 200) {//重置密码成功
				UIHelper.showMessage(activity.context, "修改密码成功");
				activity.finish();
			}
			
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		Log.e(TAG, "onFailure.statusCode: " + statusCode);
		
		// The fallback reuses the captcha error string for a failed reset as well.
		String message = activity.getString(R.string.request_captcha_error);
		
		if (responseBody != null) {
			String response = new String(responseBody);
			Log.e(TAG, "requestResetPwd.onFailure.responseBody: " + response);
			
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					String errmsg = object.optString("msg");
					if (!TextUtils.isEmpty(errmsg)) {
						message = errmsg;
					}
				}
			} catch (JSONException e) {
				// After a parse failure the default text is still shown below.
				e.printStackTrace();
			}
		}
		UIHelper.showMessage(activity.context, message);
	}

}
