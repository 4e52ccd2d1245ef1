/*
 * Handles the reply to the withdrawal SMS request. A status of 200 with a body whose
 * WallteCodeResp code is 0 stores tel_code in the activity's mobileCode and opens the security
 * verification. A non-zero code shows the server's msg, and onFailure shows a fixed toast. The
 * loading indicator is dismissed in both callbacks.
 */
package com.obbetia.irredkey.activity;

import android.text.TextUtils;
import android.util.Log;

import com.obbetia.irredkey.data.WallteCodeResp;
import com.obbetia.utils.android.ToastUtils;

import java.net.HttpURLConnection;

import org.apache.http.Header;

class SendCaptchaCallback extends com.loopj.android.http.AsyncHttpResponseHandler{

    final WithdrawActivity activity;

    SendCaptchaCallback(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        String result = new String(body);
        // The body carries the verification code, so only the status is logged
        Log.d(WithdrawActivity.TAG, "sendMobileCaptcha.onSuccess: statusCode=" + statusCode);
        if (statusCode == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(result)) {
            WallteCodeResp resp = WallteCodeResp.load(result);
            // A body that WallteCodeResp.load cannot turn into a response shows no message; only
            // the loading indicator is dismissed.
            if (resp == null || resp.code != 0) {
                if (resp != null) {
                    ToastUtils.showGlobalLong(resp.msg);
                }
            }
            else {
                activity.mobileCode = resp.tel_code;
                activity.openSecurityVerify();
            }
        }
        activity.dismissLoading();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        activity.dismissLoading();
        Log.d(WithdrawActivity.TAG, "sendMobileCaptcha.onFailure: " + statusCode);
        ToastUtils.showShort(activity.context, "发送验证码失败");
    }
}
