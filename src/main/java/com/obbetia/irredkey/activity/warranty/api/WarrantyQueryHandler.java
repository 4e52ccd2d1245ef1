/*
 * Handles the reply to WarrantyManager.loadWarrantyCard. A 200 reply with a body is parsed into a
 * WarrantyBean and, if its code is 0, filtered by the manager, which then calls onSuccess; every
 * other outcome becomes onCodeError or onError.
 */
package com.obbetia.irredkey.activity.warranty.api;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyBean;
import com.obbetia.irredkey.app.DebugLog;

import org.apache.http.Header;

class WarrantyQueryHandler extends AsyncHttpResponseHandler {
    final WarrantyManager.WarrantyCallback callback;
    final WarrantyManager manager;

    WarrantyQueryHandler(WarrantyManager manager, final WarrantyManager.WarrantyCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        String result = bytes == null ? null : new String(bytes);
        DebugLog.debug(WarrantyManager.TAG, "->statusCode:" + statusCode + "->result:" + result);

        // A success callback with a status other than 200, or an empty body, is reported as
        // onCodeError with that status.
        if (statusCode == 200 && !TextUtils.isEmpty(result)) {
            WarrantyBean info = manager.parseJson(result, WarrantyBean.class);
            if (info == null || info.code != 0) {
                this.callback.onCodeError(info == null ? 2501 : info.code);
                return;
            }
            manager.filterWarranties(info, callback);
        } else {
            this.callback.onCodeError(statusCode);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
        DebugLog.debug(WarrantyManager.TAG, "statucode->" + statusCode + "-error->" + error.toString());
        // Transport failures pass on the status and the throwable's text.
        callback.onError(statusCode, error.toString());
    }
}
