/*
 * Handles the reply to the multipart upload from WarrantyAddManager.uploadFile. A
 * WarrantyCreateBean with code 0 goes to onSuccess. Otherwise one onError call carries the status,
 * 1501 for empty text, 1502 for an unparseable body, or the bean's nonzero code.
 */
package com.obbetia.irredkey.activity.warranty.request;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyCreateBean;

import org.apache.http.Header;

class WarrantyUploadHandler extends AsyncHttpResponseHandler {

    final WarrantyAddManager manager;
    final ResultCallback callback;

    WarrantyUploadHandler(WarrantyAddManager manager, ResultCallback callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statucode, Header[] headers, byte[] bytes) {
        // Decoded with the platform default charset; a null body stays null and fails the
        // emptiness check.
        String json = bytes == null ? null : new String(bytes);
        if (statucode == 200) {
            if (!TextUtils.isEmpty(json)) {
                WarrantyCreateBean info = manager.parseResponse(json, WarrantyCreateBean.class);
                if (info != null) {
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
        // Uses the two-argument onError, with the library's status and the throwable's message.
        callback.onError(artificialErrorNo, throwable.getMessage());
    }
}
