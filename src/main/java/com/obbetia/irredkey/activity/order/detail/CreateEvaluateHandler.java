/*
 * Turns the answer to the evaluation post into one callback call. A 200 answer whose body parses
 * with code 0 gives onResult with two nulls, so the caller learns only that it succeeded. Any
 * other code, or a non-200 success, gives onEmpty. A transport failure gives onError with the
 * status. Nothing is stored on the manager.
 */
package com.obbetia.irredkey.activity.order.detail;

import com.obbetia.irredkey.activity.order.data.OrderDetailResp;
import com.obbetia.irredkey.app.DebugLog;

import org.apache.http.Header;

class CreateEvaluateHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final OrderDetailManager manager;
    final OrderDetailManager.OrderDetailCallback callback;

    CreateEvaluateHandler(OrderDetailManager manager, OrderDetailManager.OrderDetailCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // new String uses the platform default charset, and a null body stays null so the log line
        // still prints.
        String responseString = responseBody == null ? null : new String(responseBody);
        DebugLog.debug("OrderDetailManager", "createEvaluate.onSuccess," +
                "statusCode: " + statusCode + ",responseBody:" + responseString);
        if (statusCode == 200 && responseBody != null) {
            OrderDetailResp result = manager.parseJson(responseString, OrderDetailResp.class);
            // An unparseable body gives onEmpty.
            if (result != null) {
                if (result.code == 0) {
                    callback.onResult(null, null);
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
        callback.onError(statusCode);
    }
}
