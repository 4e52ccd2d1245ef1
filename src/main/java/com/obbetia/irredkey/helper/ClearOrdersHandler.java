/*
 * Handles the reply to the clean order POST that MyOrdersManager.queryClearOrders sends. A 200
 * body is loaded as a ClearOrderListResp, and its order list replaces manager.clearOrders. Success
 * and failure both count down manager.pendingRequests, and the reply that reaches zero starts
 * buildOrderList.
 */
package com.obbetia.irredkey.helper;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.ClearOrderListResp;

import org.apache.http.Header;

class ClearOrdersHandler extends AsyncHttpResponseHandler {
    final MyOrdersManager manager;

    @Override
    public void onFailure(int statusCode, Header headers[], byte body[], Throwable throwable)
    {
        Log.d("MyOrdersManager", (new StringBuilder("queryClearOrders.onFailure:")).append(statusCode).toString());
        manager.pendingRequests = -1 + manager.pendingRequests;
        if(manager.pendingRequests <= 0)
            manager.buildOrderList();
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte body[])
    {
        Log.d("MyOrdersManager", (new StringBuilder("queryClearOrders.onSuccess\uFF1A")).append(statusCode).toString());
        Log.d("MyOrdersManager", body != null ? new String(body) : "null");
        if(statusCode == 200 && body != null)
        {
            ClearOrderListResp clearorderlistresp = BaseResp.load(new String(body), ClearOrderListResp.class);
            // When load yields null, clearOrders keeps the list that loadAllOrders emptied, so
            // this source adds no orders.
            if(clearorderlistresp != null)
            {
                manager.clearOrders = clearorderlistresp.getOrderList();
                DebugLog.debug("MyOrdersManager", (new StringBuilder("mClearOrderList->")).append(manager.clearOrders.size()).toString());
            }
        }
        // This countdown runs whether or not parsing worked, so the merge still happens with the
        // other sources.
        manager.pendingRequests = -1 + manager.pendingRequests;
        if(manager.pendingRequests <= 0)
            manager.buildOrderList();
    }

    ClearOrdersHandler(MyOrdersManager ordersManager)
    {
        super();
        manager = ordersManager;
    }
}
