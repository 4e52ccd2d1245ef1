/*
 * Receives the setup/repair order result that MyOrdersManager.querySetupRepairOrders requests.
 * When a result arrives, its data list replaces manager.setupRepairOrders. It then counts down
 * pendingRequests like the other two order handlers.
 */
package com.obbetia.irredkey.helper;

import android.util.Log;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.SetupRepairOrderListResp;
import com.obbetia.irredkey.queryapi.QueryError;
import com.obbetia.irredkey.queryapi.ResultCallback;

class SetupRepairHandler implements ResultCallback<SetupRepairOrderListResp> {
    final MyOrdersManager manager;

    @Override
    public void onResult(QueryError error, SetupRepairOrderListResp result)
    {
        Log.d("MyOrdersManager", (new StringBuilder("querySetupRepairOrders. ")).append(error.code).append(", ").append(error.message).append(", ").append(error.detail).toString());
        if(result != null)
        {
            manager.setupRepairOrders = result.data;
            DebugLog.debug("MyOrdersManager", (new StringBuilder("mSetupRepairOrderList -> ")).append(manager.setupRepairOrders.size()).toString());
        }
        // The countdown runs even when result is null, so a failed source does not block
        // buildOrderList.
        manager.pendingRequests = -1 + manager.pendingRequests;
        if(manager.pendingRequests <= 0)
            manager.buildOrderList();
    }

    SetupRepairHandler(MyOrdersManager ordersManager)
    {
        manager = ordersManager;
    }
}
