/*
 * Handles the reply to the captcha request made by CoocaaResetPwdActivity. Success only logs the
 * status and body; the activity's countdown and button state are not touched here. Failure shows
 * the server's "msg" from a JSON body when present, and the request_captcha_error string
 * otherwise.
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
 * 重置密码的请求验证码响应处理器
 */
class ResetPwdCaptchaResponseHandler extends AsyncHttpResponseHandler {

	private static final String TAG = "CoocaaCaptchaLogin";

	final CoocaaResetPwdActivity activity;
	
	ResetPwdCaptchaResponseHandler(CoocaaResetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		Log.e(TAG, "onFailure.statusCode: " + statusCode);
		
		// Default text, kept for a null body, a body that is not JSON, or an empty "msg".
		String message = activity.getString(R.string.request_captcha_error);
		
		if (responseBody != null) {
			String response = new String(responseBody);
			Log.e(TAG, "requestMobileCaptcha.onFailure.responseBody: " + response);
			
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

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Log.d(TAG, "requestMobileCaptcha.onSuccess.statusCode: " + statusCode);
		if (responseBody != null) {
			String response = new String(responseBody);
			Log.d(TAG, "requestMobileCaptcha.onSuccess.response: " + response);
		}
	}
		
}
