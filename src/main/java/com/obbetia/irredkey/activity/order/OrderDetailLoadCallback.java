/*
 * Receives the outcome of an order-detail load for OrderDetailActivity. A result with items stores
 * the order, its status and its service items in the activity and refreshes the views. It also
 * reports the new status to both the caller and analytics. Empty and error results behave
 * according to the requesting flag: when set they clear it and show a toast, otherwise they show
 * the load tips view that OrderDetailTipsClickListener retries from.
 */
package com.obbetia.irredkey.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.activity.order.data.OrderDetailResp;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.activity.order.detail.OrderDetailManager.OrderDetailCallback;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.data.OrderData;
import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OrderDetailLoadCallback implements OrderDetailCallback<OrderData, List<OrderServiceItem>> {
    final OrderDetailActivity activity;

    OrderDetailLoadCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(OrderData orderData, List<OrderServiceItem> items) {
        // needRefresh and requesting are set before the items check, so even a null item list ends
        // the pending request.
        this.activity.needRefresh = true;
        this.activity.requesting = false;
        this.activity.loadTipsView.setVisibility(View.GONE);
        if (this.activity.orderView != null) {
            this.activity.orderView.hideLoading();
        }
        // cancelOrder is called on every onResult, including one whose items are null.
        this.activity.cancelOrder();
        // With a null item list, the activity keeps its previous order, status and items.
        if (items != null) {
            // The status is derived from the raw order_status before orderData replaces the stored
            // order.
            this.activity.status = OrderDetailResp.getOrderStatus(orderData.order_status);
            this.activity.orderData = orderData;
            this.activity.serviceItems = items;
            if (!(this.activity.orderView == null || orderData == null)) {
                this.activity.orderView.setOrderData(orderData);
            }
            this.activity.refreshViews();
            // The caller gets the new order_status with RESULT_OK after every
            // successful load.
            this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("order_status", this.activity.orderData.order_status));
            Map<String, String> map;
            if (this.activity.orderType == OrderDetailConstant.ORDER_TYPE_E_BUSINESS) {
                map = new HashMap<>();
                // The map carries the raw order_status as text, e.g. 3 becomes "3".
                map.put("status", this.activity.orderData.order_status + "");
                MobclickAgent.onEvent(this.activity, "page_orderdetail_status", map);
                return;
            }
            map = new HashMap<>();
            map.put("status", this.activity.orderData.order_status + "");
            MobclickAgent.onEvent(this.activity, "page_orderdetail_status", map);
        }
    }

    @Override
    public void onEmpty() {
        if (this.activity.orderView != null) {
            this.activity.orderView.hideLoading();
        }
        // When requesting is set, the page keeps its current content and only a toast is shown;
        // without it, the empty tip covers the page.
        if (this.activity.requesting) {
            this.activity.requesting = false;
            ToastUtils.showShort(this.activity.context, "服务器繁忙，请稍后重试~！");
            return;
        }
        this.activity.loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
        this.activity.loadTipsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(int statusCode) {
        if (this.activity.orderView != null) {
            this.activity.orderView.hideLoading();
        }
        // This follows onEmpty, but appends the status code to the message, e.g. 500 adds "500" to
        // the toast or to the failed-state tip.
        if (this.activity.requesting) {
            this.activity.requesting = false;
            ToastUtils.showShort(this.activity.context, "网络异常" + statusCode);
            return;
        }
        this.activity.loadTipsView.showTips("网络有问题（" + statusCode + ")", LoadTipsView.STATUS_FAILED);
        this.activity.loadTipsView.setVisibility(View.VISIBLE);
    }
}
