/*
 * Handles the reply to the bask-single order list request that MyOrdersManager.loadAllOrders
 * sends. A 200 reply whose JSON "code" is "0" has its "data" field parsed into a JSONArray and
 * stored in manager.baskSingleOrders. Every reply, success or failure, then counts down
 * manager.pendingRequests. The reply that brings the count to zero starts buildOrderList.
 */
package com.obbetia.irredkey.helper;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class BaskOrdersHandler extends AsyncHttpResponseHandler {
    final MyOrdersManager manager;

    @Override
    public void onFailure(int statusCode, Header headers[], byte body[], Throwable throwable)
    {
        Log.d("MyOrdersManager", (new StringBuilder("queryBaskSingleOrders.onFailure:")).append(statusCode).toString());
        // Failures count down too; otherwise one failed request would keep buildOrderList from
        // ever running for this load.
        manager.pendingRequests = -1 + manager.pendingRequests;
        if(manager.pendingRequests <= 0)
            manager.buildOrderList();
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte body[])
    {
        Log.d("MyOrdersManager", (new StringBuilder("queryBaskSingleOrders.onSuccess\uFF1A")).append(statusCode).toString());
        Log.d("MyOrdersManager", body != null ? new String(body) : "null");
        if(statusCode == 200 && body != null)
        {
            // A body that is not valid JSON is caught here. baskSingleOrders then stays null, as
            // loadAllOrders left it, and the countdown below still runs.
            try {
                JSONObject response = new JSONObject(new String(body));
                // optString gives "" when "code" is missing, so that case is treated like any
                // other non-zero code.
                if("0".equals(response.optString("code")))
                {
                    manager.baskSingleOrders = new JSONArray(response.optString("data"));
                    DebugLog.debug("MyOrdersManager", (new StringBuilder("mBaskSingleJsonArray - > ")).append(manager.baskSingleOrders.length()).toString());
                }
            } catch (Exception exception) {
                // a malformed response is ignored
            }
        }
        manager.pendingRequests = -1 + manager.pendingRequests;
        if(manager.pendingRequests <= 0)
            manager.buildOrderList();
    }

    BaskOrdersHandler(MyOrdersManager ordersManager)
    {
        super();
        manager = ordersManager;
    }
}
