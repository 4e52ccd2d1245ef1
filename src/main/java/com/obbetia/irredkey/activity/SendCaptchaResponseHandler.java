/*
 * Handles the reply to the mobile captcha request for WalletSecurityActivity. On a 200 reply whose
 * body parses with code 0, the returned tel_code is kept in captchaCode and written into
 * codeEditText, which prefills the code field. Any other reply leaves both untouched with no
 * message, while a transport failure toasts the status code.
 */
package com.obbetia.irredkey.activity;

import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.data.WallteCodeResp;
import com.obbetia.utils.android.ToastUtils;

import org.apache.http.Header;

class SendCaptchaResponseHandler extends AsyncHttpResponseHandler {
    WalletSecurityActivity walletSecurityActivity;

    SendCaptchaResponseHandler(WalletSecurityActivity walletSecurityActivity) {
        this.walletSecurityActivity = walletSecurityActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = responseBody == null ? null : new String(responseBody);
        Log.d(WalletSecurityActivity.TAG, "sendMobileCaptcha.onSuccess: statusCode=" + statusCode + "\n result=" + (result == null ? "null" : result));
        if (statusCode == 200 && !TextUtils.isEmpty(result)) {
            WallteCodeResp resp = WallteCodeResp.load(result);
            if (resp != null && resp.code == 0) {
                walletSecurityActivity.captchaCode = resp.tel_code;
                walletSecurityActivity.codeEditText.setText(walletSecurityActivity.captchaCode);
            }
        }
        // Runs on every onSuccess path, whether or not a code arrived.
        walletSecurityActivity.dismissLoading();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        walletSecurityActivity.dismissLoading();
        Log.d(WalletSecurityActivity.TAG, "submit.onFailure: " + statusCode);
        ToastUtils.showShort(walletSecurityActivity.context, "查询失败errorCode=" + statusCode);
    }
}
