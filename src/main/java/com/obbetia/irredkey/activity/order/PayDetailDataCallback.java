/*
 * Receives order-detail results from OrderDetailManager for PayDetailActivity and puts them on
 * screen. A result hides the tips view, stores and shows the order when present, and appends the
 * service items to the device list. An empty result or an error shows the matching tips state
 * instead.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.activity.order.detail.OrderDetailManager;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.data.OrderData;

import java.util.List;

class PayDetailDataCallback implements OrderDetailManager.OrderDetailCallback<OrderData,
        List<OrderServiceItem>> {

    final PayDetailActivity activity;

    PayDetailDataCallback(final PayDetailActivity act) {
        activity = act;
    }

    @Override
    public void onResult(OrderData order, List<OrderServiceItem>
            svItems) {
        // Hidden even if both arguments are null, which then leaves the screen with no tip and no
        // new content.
        activity.loadTipsView.setVisibility(View.GONE);
        if (order != null) {
            activity.orderData = order;
            activity.showOrderDetail();
        }
        if (svItems != null) {
            // Items are appended, not replaced, so each further result (e.g. after a retry) adds
            // to those already held.
            activity.serviceItems.addAll(svItems);
            activity.orderDeviceAdapter.setItems(activity.serviceItems);
        }
    }

    @Override
    public void onEmpty() {
        activity.loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
        activity.loadTipsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(int errcode) {
        // The error code appears in the tip, e.g. 404 gives a message ending in "404)".
        activity.loadTipsView.showTips("网络有问题（" + errcode + ")", LoadTipsView.STATUS_FAILED);
        activity.loadTipsView.setVisibility(View.VISIBLE);
    }
}
