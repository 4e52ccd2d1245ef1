/*
 * Handles the captcha request from the register page. On success it only logs the status and body.
 * On failure it shows a message, preferring a non-empty msg field from a JSON body over the
 * default captcha-error text.
 */
package com.obbetia.irredkey.activity;

import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MobileCaptchaCallback extends AsyncHttpResponseHandler {

    private final CoocaaRegisterActivity activity;

    MobileCaptchaCallback(CoocaaRegisterActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Log.e("CoocaaRegisterActivity", "onFailure.statusCode: " + statusCode);
        // The default stays when the body is null, is not valid JSON, or has a missing or empty
        // msg; for example, a body of {"msg":"too frequent"} shows "too frequent".
        String message = activity.getString(R.string.request_captcha_error);
        if (responseBody != null) {
            String responseString = new String(responseBody);
            Log.e("CoocaaRegisterActivity", "requestMobileCaptcha.onFailure.responseBody: " + responseString);
            try {
                JSONObject json = new JSONObject(responseString);
                if (json != null) {
                    String msg = json.optString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        message = msg;
                    }
                }
            } catch (JSONException e) {
                // A parse error is only printed, which leaves the default message in place.
                e.printStackTrace();
            }
        }

        UIHelper.showMessage(activity, message);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Nothing is shown to the user on success; the body is only logged when it is present.
        Log.d("CoocaaRegisterActivity", "requestMobileCaptcha.onSuccess.statusCode: " + statusCode);
        if (responseBody != null) {
            String responseString = new String(responseBody);
            Log.d("CoocaaRegisterActivity", "requestMobileCaptcha.onSuccess.response: " + responseString);
        }
    }
}
