/*
 * Logs the outcome of the token upload started by UmengRequestManager.uploadDeviceToken. A reply
 * counts as success only when the status is 200 and the body is non-empty. A null body becomes an
 * empty string, so it logs as a failure with nothing appended.
 */
package com.obbetia.push;

import android.text.TextUtils;

import org.apache.http.Header;

import com.obbetia.irredkey.app.DebugLog;

class DeviceTokenCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final UmengRequestManager manager;

    DeviceTokenCallback(UmengRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String response = responseBody == null ? "" : new String(responseBody);
        if (statusCode == 200 && !TextUtils.isEmpty(response)) {
            DebugLog.debug("UmengRequestMnager", "device_token上报成功" + response);
        } else {
            DebugLog.debug("UmengRequestMnager", "device_token上报失败" + response);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        DebugLog.debug("UmengRequestMnager", "device_token上报失败" + statusCode);
    }
}
