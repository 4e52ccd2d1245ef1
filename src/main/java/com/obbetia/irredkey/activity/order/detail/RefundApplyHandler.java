/*
 * Handles the refund-application answer. A 200 body parsed with code 0 triggers a fresh detail
 * fetch by order number with the same callback, so the caller hears the refreshed detail through
 * the shared handler rather than a result from here. A non-zero code or a non-200 success gives
 * onEmpty, and a transport failure gives onError.
 */
package com.obbetia.irredkey.activity.order.detail;

import com.obbetia.irredkey.activity.order.data.OrderDetailResp;
import com.obbetia.irredkey.app.DebugLog;

import org.apache.http.Header;

class RefundApplyHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final OrderDetailManager manager;
    /**
     * Kept so the follow-up detail fetch asks for the same order.
     */
    final String orderCode;
    final OrderDetailManager.OrderDetailCallback callback;

    RefundApplyHandler(OrderDetailManager manager, String orderCode, OrderDetailManager.OrderDetailCallback callback) {
        this.manager = manager;
        this.orderCode = orderCode;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String responseString = responseBody == null ? null : new String(responseBody);
        DebugLog.debug("OrderDetailManager", "eBusinessRefundApply.onSuccess," +
                "statusCode: " + statusCode + ",responseBody:" + responseString);
        if (statusCode == 200 && responseBody != null) {
            OrderDetailResp result = manager.parseJson(responseString, OrderDetailResp.class);
            // An unparseable body is reported as empty.
            if (result != null) {
                if (result.code == 0) {
                    manager.getOrderDetailByNo(orderCode, callback);
                }else {
                    callback.onEmpty();
                }
            } else {
                callback.onEmpty();
            }
        }  else {
            callback.onEmpty();
        }
    }

    @Override
    public void onFailure(int statusCode,Header[] headers,byte[] responseBody,Throwable error) {
        callback.onError(statusCode);;
    }
}
