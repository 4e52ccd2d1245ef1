/*
 * Handles the detail response for WarrantyDetailManager.getDetailById. A successful reply is not
 * sent to the callback here. Instead it goes to the manager's handleDetail, which sets the expiry
 * state on the data and then calls onSuccess itself. Failures yield the status, 1501 for empty
 * text, 1502 for an unparseable body, or the bean's own code.
 */
package com.obbetia.irredkey.activity.warranty.request;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyDetailBean;
import com.obbetia.irredkey.app.DebugLog;

import org.apache.http.Header;

class WarrantyDetailHandler extends AsyncHttpResponseHandler {

    final WarrantyDetailManager manager;
    final ResultCallback callback;

    WarrantyDetailHandler(WarrantyDetailManager manager, ResultCallback callback) {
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
                // handleDetail dereferences data directly, so data is checked here as well
                // as the bean.
                if (info != null) {
                    // The code is checked before the data, so an error code is passed on even when
                    // data is missing; only code 0 without data gives 1502.
                    if (info.code == 0){
                        if (info.data != null) {
                            manager.handleDetail(info,callback);
                        } else {
                            callback.onError(1502);
                        }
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
        // Logs the status and message before forwarding both unchanged to the two-argument
        // onError.
        DebugLog.debug("WarrantyDetailManger","statucode->"+artificialErrorNo+"-error->"+throwable.getMessage());
        callback.onError(artificialErrorNo, throwable.getMessage());
    }
}
