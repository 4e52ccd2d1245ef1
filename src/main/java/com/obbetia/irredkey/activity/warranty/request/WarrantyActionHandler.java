/*
 * Turns the response to WarrantyDetailManager.getDetailByCode into one ResultCallback call. The
 * body is decoded to text and parsed by the manager's parseResponse into a WarrantyCreateBean.
 * Exactly one callback method then runs: onSuccess with the bean when its code is 0, or otherwise
 * onError with a number.
 */
package com.obbetia.irredkey.activity.warranty.request;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyCreateBean;
import com.obbetia.irredkey.app.DebugLog;

import org.apache.http.Header;

class WarrantyActionHandler extends AsyncHttpResponseHandler {

    final WarrantyDetailManager manager;
    final ResultCallback callback;

    WarrantyActionHandler(WarrantyDetailManager manager, ResultCallback callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statucode, Header[] headers, byte[] bytes) {
        // A null body becomes null text, which the emptiness check below sends to onError(1501).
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
                    // parseResponse returns null when Gson throws, so malformed JSON ends up here.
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
        DebugLog.debug("WarrantyDetailManger","statucode->"+artificialErrorNo+"-error->"+throwable.getMessage());
        callback.onError(artificialErrorNo, throwable.getMessage());
    }
}
