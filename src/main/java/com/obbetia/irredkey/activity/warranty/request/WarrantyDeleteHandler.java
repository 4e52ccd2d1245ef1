/*
 * Handles the reply to WarrantyListManager.deleteWarranty. The raw body is logged first and then
 * checked in order: status 200, non-empty text, a WarrantyCreateBean from the manager's
 * parseResponse, and code 0. The first check that fails picks the onError argument (the status,
 * 1501, 1502 or the bean's code); onSuccess gets the bean only when every check passes.
 */
package com.obbetia.irredkey.activity.warranty.request;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyCreateBean;
import com.obbetia.irredkey.app.DebugLog;

import org.apache.http.Header;

class WarrantyDeleteHandler extends AsyncHttpResponseHandler {

    final WarrantyListManager manager;
    final ResultCallback callback;

    WarrantyDeleteHandler(WarrantyListManager manager, ResultCallback callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statucode, Header[] headers, byte[] bytes) {
        String json = bytes == null ? null : new String(bytes);
        // Logged before any check, so failing replies also appear in the debug output.
        DebugLog.debug("WarrantyListManager", "requestDeleteWarranty->" + json);
        if (statucode == 200) {
            if (!TextUtils.isEmpty(json)) {
                WarrantyCreateBean info = manager.parseResponse(json, WarrantyCreateBean.class);
                if (info != null) {
                    if (info.code == 0) {
                        callback.onSuccess(info);
                    } else {
                        callback.onError(info.code);
                    }
                } else {
                    callback.onError(1502);
                }
            } else {
                callback.onError(1501);
            }
        } else {
            callback.onError(statucode);
        }
    }

    @Override
    public void onFailure(int artificialErrorNo, Header[] headers, byte[] bytes, Throwable throwable) {
        DebugLog.debug("WarrantyListManager","statucode->"+artificialErrorNo+"-error->"+throwable.getMessage());
        // Receives the status and message the library reports for a failed request and forwards
        // both unchanged.
        callback.onError(artificialErrorNo, throwable.getMessage());
    }
}
