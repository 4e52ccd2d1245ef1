/*
 * Receives the order detail requested by EBusinessOrderListFragment.loadOrderDetail. On success it
 * opens PayDetailActivity with request code 2 and sends a click_orderlist_pay analytics event.
 * Every outcome hides the progress dialog first, and empty or error outcomes show a toast instead.
 * The order data is read from the fragment's OrderDetailManager, not from the result argument.
 */
package com.obbetia.irredkey.activity.order.fragment;

import android.content.Intent;

import com.obbetia.irredkey.activity.order.PayDetailActivity;
import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.activity.order.detail.OrderDetailManager;
import com.obbetia.irredkey.data.OrderData;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class PayDetailCallback implements OrderDetailManager.OrderDetailCallback {
    final EBusinessOrderListFragment fragment;
    final String orderCode;
    PayDetailCallback(EBusinessOrderListFragment fragment, String orderCode) {
        this.fragment = fragment;
        this.orderCode = orderCode;
    }

    @Override
    public void onResult(Object result,Object extra) {
        fragment.hideProgress();
        // loadOrderDetail set orderManager before this request, so it is non-null here; orderCode
        // is used only in this log.
        OrderData orderData = fragment.orderManager.getOrderData();
        DebugLog.debug("EBusinessOrderListFragment","000order_code="+orderCode
                +"1111order_code="+orderData.order_code);
        Intent intent = new Intent(fragment.context, PayDetailActivity.class);
        intent.putExtra("OrderData", orderData);
        intent.putExtra("OrderCode",orderData.order_code);
        intent.putExtra("ServiceType",OrderDetailConstant.ORDER_TYPE_E_BUSINESS);
        // The list reloads after this screen returns because loadOrderDetail cleared
        // reloadOnResume, not through onActivityResult.
        fragment.startActivityForResult(intent, 2);
        Map map = new HashMap();
        map.put("order_code",orderData.order_code+"");
        MobclickAgent.onEvent(fragment.context,"click_orderlist_pay",map);

    }

    @Override
    public void onEmpty() {
        fragment.hideProgress();
        ToastUtils.showShort(fragment.context, "服务器繁忙，请稍后重试！");
    }

    @Override
    public void onError(int statusCode) {
        fragment.hideProgress();
        ToastUtils.showShort(fragment.context, "网络异常" + statusCode + ",请检查网路连接!");
    }
}
