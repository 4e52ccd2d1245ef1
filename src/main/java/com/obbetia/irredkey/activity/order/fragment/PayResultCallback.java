/*
 * Callback for an order detail request made from the order list. Every outcome first hides the
 * fragment's progress indicator. A result opens the pay detail screen with request code 2, using
 * the order data held by the fragment's orderManager; an empty or error outcome only shows a
 * toast.
 */
package com.obbetia.irredkey.activity.order.fragment;

import android.content.Intent;

import com.obbetia.irredkey.activity.order.PayDetailActivity;
import com.obbetia.irredkey.activity.order.detail.OrderDetailManager;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.OrderData;
import com.obbetia.utils.android.ToastUtils;

class PayResultCallback implements OrderDetailManager.OrderDetailCallback {

    final O2OOrderListFragment fragment;
    final String orderCode;

    PayResultCallback(O2OOrderListFragment fragment, String orderCode) {
        this.fragment = fragment;
        this.orderCode = orderCode;
    }

    @Override
    public void onResult(Object result, Object extra) {
        fragment.hideProgress();
        // The result arguments are not read: the order comes from orderManager, and orderCode is
        // used only in the log line.
        OrderData orderData = fragment.orderManager.getOrderData();
        DebugLog.debug("O2OOrderListFragment", "000order_code=" + orderCode + "1111order_code=" + orderData.order_code);
        Intent intent = new Intent(fragment.context, PayDetailActivity.class);
        intent.putExtra("OrderData", orderData);
        intent.putExtra("OrderCode", orderData.order_code);
        fragment.startActivityForResult(intent, 2);
    }

    @Override
    public void onEmpty() {
        fragment.hideProgress();
        ToastUtils.showShort(fragment.context, "服务器繁忙，请稍后重试！");
    }

    @Override
    public void onError(int errorCode) {
        fragment.hideProgress();
        ToastUtils.showShort(fragment.context, "网络异常" + errorCode + ",请检查网路连接!");
    }
}
