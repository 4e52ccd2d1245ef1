/*
 * Handles the list response for WarrantyListManager.getWarrantyList. The body is logged and parsed
 * into a WarrantyBean by the manager. On success it is handed to the manager's handleList, which
 * sets each entry's expiry state before calling onSuccess. Failures go to onError with the status,
 * 1501, 1502 or the bean's code.
 */
package com.obbetia.irredkey.activity.warranty.request;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyBean;
import com.obbetia.irredkey.app.DebugLog;

import org.apache.http.Header;

class WarrantyListHandler extends AsyncHttpResponseHandler {

    final WarrantyListManager manager;
    final ResultCallback callback;

    WarrantyListHandler(WarrantyListManager manager, ResultCallback callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statucode, Header[] headers, byte[] bytes) {
        // A null body becomes empty text here, which still fails the emptiness check and gives
        // 1501.
        String json = bytes == null ? "" : new String(bytes);
        DebugLog.debug("WarrantyListManager",json);
        if (statucode == 200) {
            if (!TextUtils.isEmpty(json)) {
                WarrantyBean info = manager.parseResponse(json, WarrantyBean.class);
                if (info != null) {
                    // When data is missing, onError gets the bean's code even when that code is 0.
                    if (info.data != null && info.code == 0){
                        manager.handleList(info,callback);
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
        callback.onError(artificialErrorNo, throwable.getMessage());
    }
}
