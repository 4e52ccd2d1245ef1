/*
 * Logs the outcome of the logout request sent by UmengRequestManager.uploadLogoutStatus. Success
 * needs status 200 and a non-empty body.
 */
package com.obbetia.push;

import android.text.TextUtils;

import org.apache.http.Header;

import com.obbetia.irredkey.app.DebugLog;

class LogoutStatusCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final UmengRequestManager manager;

    LogoutStatusCallback(UmengRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Here a null body stays null. TextUtils.isEmpty treats it as empty, so the failure branch
        // runs and the log prints the word null.
        String response = responseBody == null ? null : new String(responseBody);
        if (statusCode == 200 && !TextUtils.isEmpty(response)) {
            DebugLog.debug("UmengRequestMnager", "退出登录状态上报成功" + response);
        } else {
            DebugLog.debug("UmengRequestMnager", "退出登录状态上报失败" + response);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        DebugLog.debug("UmengRequestMnager", "退出登录状态上报失败" + statusCode);
    }
}
