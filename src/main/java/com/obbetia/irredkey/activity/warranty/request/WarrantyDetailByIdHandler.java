/*
 * Handles the detail response for WarrantyAddManager.getDetailById. A WarrantyDetailBean goes to
 * onSuccess only when the status is 200, the body parses and carries data, and its code is 0. The
 * bean is passed on exactly as parsed, with no expiry state set.
 */
package com.obbetia.irredkey.activity.warranty.request;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyDetailBean;

import org.apache.http.Header;

class WarrantyDetailByIdHandler extends AsyncHttpResponseHandler {

    final WarrantyAddManager manager;
    final ResultCallback callback;

    WarrantyDetailByIdHandler(WarrantyAddManager manager, ResultCallback callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statucode, Header[] headers, byte[] bytes) {
        String json = bytes == null ? null : new String(bytes);
        if (statucode == 200) {
            if (!TextUtils.isEmpty(json)) {
                WarrantyDetailBean info = manager.parseResponse(json, WarrantyDetailBean.class);
                // A parsed reply without data counts as unparseable and yields 1502, even when its
                // code is nonzero.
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
            // Any other status that reaches onSuccess becomes the error number.
            callback.onError(statucode);
        }
    }

    @Override
    public void onFailure(int artificialErrorNo, Header[] headers, byte[] bytes, Throwable throwable) {
        callback.onError(artificialErrorNo, throwable.getMessage());
    }
}
