/*
 * Handles the server reply to an SMS-captcha login started from CoocaaCaptchaLoginActivity. A 200
 * reply whose JSON body has a non-empty access_token stores that token in the private "userInfo"
 * preferences and then hands it to the activity's fetchUserInfo to continue the login. Any other
 * successful reply, including one with an empty token, is dropped without feedback. On failure the
 * user sees the server's "msg" when the body is JSON carrying one, and the generic captcha error
 * string otherwise.
 */
package com.obbetia.irredkey.activity.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信验证码登录响应处理器
 */
class CaptchaLoginResponseHandler extends AsyncHttpResponseHandler {

	private static final String TAG = "CoocaaCaptchaLogin";

	/**
	 * Source of context and strings, and target of the follow-up fetchUserInfo call.
	 */
	final CoocaaCaptchaLoginActivity activity;
	
	CaptchaLoginResponseHandler(CoocaaCaptchaLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Log.d(TAG, "requestMobileCaptchaLogin.onSuccess.statusCode: " + statusCode);
		if (responseBody != null) {
			String response = new String(responseBody);
			if (statusCode == 200) {//验证成功
				try {
					JSONObject object = new JSONObject(response);
					String accessToken = object.optString("access_token");
					if (!TextUtils.isEmpty(accessToken)) {
						// commit writes synchronously, so the token is saved before fetchUserInfo
						// starts the next request.
						activity.context.getSharedPreferences("userInfo", Context.MODE_PRIVATE)
							.edit()
							.putString("access_token", accessToken)
							.commit();
						activity.fetchUserInfo(accessToken);
					}
				} catch (JSONException e) {
					// A body that is not JSON is only printed; the user gets no message on this
					// path.
					e.printStackTrace();
				}
			}
			
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		Log.e(TAG, "onFailure.statusCode: " + statusCode);
		
		// Fallback text, kept when the body is null, is not JSON, or has an empty "msg".
		String message = activity.getString(R.string.request_captcha_error);
		
		if (responseBody != null) {
			String response = new String(responseBody);
			Log.e(TAG, "requestMobileCaptchaLogin.onFailure.responseBody: " + response);
			
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					String errmsg = object.optString("msg");
					if (!TextUtils.isEmpty(errmsg)) {
						message = errmsg;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		UIHelper.showMessage(activity.context, message);
	}

}
