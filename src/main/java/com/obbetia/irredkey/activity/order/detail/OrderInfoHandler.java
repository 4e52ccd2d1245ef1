package com.obbetia.irredkey.activity.order.detail;

import com.obbetia.irredkey.activity.order.data.OrderDetailResp;
import com.obbetia.irredkey.app.DebugLog;

import org.apache.http.Header;

/**
 * Passes the whole parsed response as the first argument and does not store it on the manager. A
 * non-200 status or an empty body fires no callback; an unparseable body gives onEmpty.
 */
class OrderInfoHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final OrderDetailManager manager;
    final OrderDetailManager.OrderDetailCallback callback;

    OrderInfoHandler(OrderDetailManager manager, OrderDetailManager.OrderDetailCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String responseString = responseBody == null ? null : new String(responseBody);
        DebugLog.debug("OrderDetailManager", "createEvaluate.onSuccess," +
                "statusCode: " + statusCode + ",responseBody:" + responseString);
        if (statusCode == 200 && responseBody != null) {
            OrderDetailResp result = manager.parseJson(responseString, OrderDetailResp.class);
            if (result != null) {
                if (result.code == 0) {
                    callback.onResult(result, null);
                }else {
                    callback.onEmpty();
                }
            } else {
                callback.onEmpty();
            }
        }
    }


    @Override
    public void onFailure(int statusCode,Header[] headers,byte[] responseBody,Throwable error) {
        callback.onError(statusCode);
    }
}
