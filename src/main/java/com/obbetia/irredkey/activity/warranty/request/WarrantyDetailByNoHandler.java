/*
 * Handles the detail response for WarrantyAddManager.getDetailByNo, which looks up an entry by a
 * string number rather than an id. It logs the body, then passes the WarrantyDetailBean to
 * onSuccess only for status 200, non-empty parseable text with data, and code 0. The bean is
 * forwarded unchanged.
 */
package com.obbetia.irredkey.activity.warranty.request;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyDetailBean;
import com.obbetia.irredkey.app.DebugLog;

import org.apache.http.Header;

class WarrantyDetailByNoHandler extends AsyncHttpResponseHandler {

    final WarrantyAddManager manager;
    final ResultCallback callback;

    WarrantyDetailByNoHandler(WarrantyAddManager manager, ResultCallback callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statucode, Header[] headers, byte[] bytes) {
        String json = bytes == null ? null : new String(bytes);
        // The raw text, or null when there was no body, is logged before any check.
        DebugLog.debug("WarrantyAddManger","result->"+json);
        if (statucode == 200) {
            if (!TextUtils.isEmpty(json)) {
                WarrantyDetailBean info = manager.parseResponse(json, WarrantyDetailBean.class);
                // Missing data is checked before the code, so a reply with an error code but no
                // data yields 1502 rather than that code.
                if (info != null && info.data != null) {
                    if (info.code == 0){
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
        callback.onError(artificialErrorNo, throwable.getMessage());
    }
}
