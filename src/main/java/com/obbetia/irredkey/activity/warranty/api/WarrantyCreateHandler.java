/*
 * Receives the HTTP reply to WarrantyManager.loadServiceIdWarranty, parses it with the manager's
 * Gson setup into a WarrantyCreateBean and reports one outcome to the callback: the bean, an error
 * code, or a transport error.
 */
package com.obbetia.irredkey.activity.warranty.api;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyCreateBean;
import com.obbetia.irredkey.app.DebugLog;

import org.apache.http.Header;

class WarrantyCreateHandler extends AsyncHttpResponseHandler {
    final WarrantyManager.WarrantyCallback callback;
    final WarrantyManager manager;

    WarrantyCreateHandler(WarrantyManager manager, final WarrantyManager.WarrantyCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        // Bytes are decoded with the platform default charset; a null body stays null and falls
        // into the error branch below.
        String result = bytes == null ? null : new String(bytes);
        DebugLog.debug(WarrantyManager.TAG, "getServiceIdWarranty->onSuccess->" + result);
        if (statusCode == 200 && !TextUtils.isEmpty(result)) {
            WarrantyCreateBean info = manager.parseJson(result, WarrantyCreateBean.class);
            if (info == null || info.code != 0) {
                // A body that fails to parse yields null and is reported with the fixed code 2501;
                // otherwise the server's nonzero code is passed on.
                this.callback.onCodeError(info==null?2501:info.code);
                return;
            }
            callback.onSuccess(info);
        } else {
            this.callback.onCodeError(statusCode);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
        //失败
        DebugLog.debug(WarrantyManager.TAG, "statusCode->" + statusCode + ",error->" + error);
        callback.onError(statusCode, error.toString());
    }
}
