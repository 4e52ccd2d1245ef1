/*
 * Handles every answer sent through the manager's shared response handler. It parses each answer
 * into the manager's orderDetail and reports to whichever callback the manager holds when the
 * answer arrives. Because the callback is read from the manager, a newer request made before this
 * answer comes back takes the answer.
 */
package com.obbetia.irredkey.activity.order.detail;

import com.obbetia.irredkey.activity.order.data.OrderDetailResp;
import com.obbetia.irredkey.app.DebugLog;

import org.apache.http.Header;

class OrderDetailHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final OrderDetailManager manager;

    OrderDetailHandler(OrderDetailManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String responseString = responseBody != null ? new String(responseBody) : null;
        DebugLog.debug("OrderDetailManager", "getOrderDetail.onSuccess," +
                "statusCode: " + statusCode + ",responseBody:" + responseString);
        if (statusCode == 200 && responseBody != null) {
            // Replaces the stored detail even when parsing fails, so a bad body clears the
            // previous one to null.
            manager.orderDetail = manager.parseJson(responseString, OrderDetailResp.class);
            if (manager.isValid()) {
                manager.callback.onResult(manager.updateOrderData(), manager.updateProductList());
            }else if((manager.orderDetail != null) && (manager.orderDetail.data != null)
                    && (manager.orderDetail.data.product_msg != null)
                    && (manager.orderDetail.data.product_msg.size() > 0)){
                manager.callback.onResult(manager.updateOrderData(), manager.updateProductList());
            }else if(!manager.isValid()){
                manager.callback.onEmpty();
            }

        } else {
            manager.callback.onError(statusCode);
        }
    }


    @Override
    public void onFailure(int statusCode,Header[] headers,byte[] responseBody,Throwable error) {
        DebugLog.debug("OrderDetailManager","getOrderDetail,onFailure,statusCode:"+statusCode);
        error.printStackTrace();
        manager.callback.onError(statusCode);
    }
}
