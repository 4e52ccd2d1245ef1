/*
 * Turns the brand-list response into a single ResultCallback call. A WarrantyBrandBean reaches
 * onSuccess only when the HTTP status is 200, the body parses, its code is 0 and its data list
 * holds at least one entry.
 */
package com.obbetia.irredkey.activity.warranty.request;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyBrandBean;

import org.apache.http.Header;

class WarrantyBrandHandler extends AsyncHttpResponseHandler {

    final WarrantyAddManager manager;
    final ResultCallback callback;

    WarrantyBrandHandler(WarrantyAddManager manager, ResultCallback callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statucode, Header[] headers, byte[] bytes) {
        String json = bytes == null ? null : new String(bytes);
        if (statucode == 200) {
            if (!TextUtils.isEmpty(json)) {
                WarrantyBrandBean info = manager.parseResponse(json, WarrantyBrandBean.class);
                // A parsed bean without data is treated like an unparseable body and reported as
                // 1502.
                if (info != null && info.data != null) {
                    if (info.code == 0 && info.data != null && info.data.size() > 0) {
                        callback.onSuccess(info);
                    } else {
                        // Reached for a nonzero code or an empty list; an empty list with code 0
                        // still lands here, so onError receives 0.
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
        // Forwards the library's status number and the throwable's message.
        callback.onError(artificialErrorNo, throwable.getMessage());
    }
}
