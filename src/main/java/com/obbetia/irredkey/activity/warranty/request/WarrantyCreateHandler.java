/*
 * Reports the outcome of the create POST from WarrantyAddManager.createWarranty to the caller's
 * ResultCallback. A parsed WarrantyCreateBean with code 0 goes to onSuccess, and every other
 * outcome goes to an onError overload, so exactly one callback method runs per response.
 */
package com.obbetia.irredkey.activity.warranty.request;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyCreateBean;

import org.apache.http.Header;

class WarrantyCreateHandler extends AsyncHttpResponseHandler {

    final WarrantyAddManager manager;
    final ResultCallback callback;

    WarrantyCreateHandler(WarrantyAddManager manager, ResultCallback callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statucode, Header[] headers, byte[] bytes) {
        // The body is decoded with the platform default charset; a null body becomes null text and
        // ends at onError(1501).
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
            // A status other than 200 that still reaches onSuccess is passed on as the error
            // number itself; for example, 204 gives onError(204).
            callback.onError(statucode);
        }
    }

    @Override
    public void onFailure(int artificialErrorNo, Header[] headers, byte[] bytes, Throwable throwable) {
        callback.onError(artificialErrorNo, throwable.getMessage());
    }
}
