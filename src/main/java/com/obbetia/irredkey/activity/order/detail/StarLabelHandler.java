/*
 * Parses the star-label answer into the manager's starLabelResp and tells the callback only
 * whether labels came back. A present label gives onResult with two nulls. A missing label, a bad
 * body or a non-200 success gives onEmpty, and a failure gives onError.
 */
package com.obbetia.irredkey.activity.order.detail;

import com.obbetia.irredkey.activity.order.data.StarLabelResp;
import com.obbetia.irredkey.app.DebugLog;

import org.apache.http.Header;

class StarLabelHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final OrderDetailManager manager;
    final OrderDetailManager.OrderDetailCallback callback;

    StarLabelHandler(OrderDetailManager manager, OrderDetailManager.OrderDetailCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String responseString = responseBody == null ? null : new String(responseBody);
        DebugLog.debug("OrderDetailManager", "createEvaluate.onSuccess," +
                "statusCode: " + statusCode + ",responseBody:" + responseString);
        if (statusCode == 200 && responseBody != null) {
            // Stored even when null, so a failed parse clears labels from an earlier call and
            // getStarLabel then returns null.
            manager.starLabelResp = manager.parseJson(responseString, StarLabelResp.class);
            if ((manager.starLabelResp != null)&&(manager.starLabelResp.label != null)) {
                callback.onResult(null, null);
            }else {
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
