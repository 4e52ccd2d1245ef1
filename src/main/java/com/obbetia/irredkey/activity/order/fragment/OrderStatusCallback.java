/*
 * Receives the result of EBusinessOrderListFragment.updateOrderStatus. Each outcome dismisses the
 * progress dialog and clears reloadOnResume, so the next onResume reloads page 0. A result marks
 * the row at the given position as completed without reading the returned data. Empty and error
 * outcomes show a toast and leave the row unchanged.
 */
package com.obbetia.irredkey.activity.order.fragment;

import com.obbetia.irredkey.activity.order.data.EBusinessOrderListData;
import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.activity.order.detail.OrderDetailManager;
import com.obbetia.utils.android.ToastUtils;

class OrderStatusCallback implements OrderDetailManager.OrderDetailCallback {
    final EBusinessOrderListFragment fragment;
    final int position;
    OrderStatusCallback(EBusinessOrderListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onResult(Object result,Object extra) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        if (fragment.orderAdapter != null) {
            // position is an adapter index, and the item there must be an EBusinessOrderListData
            // for the cast to succeed.
            EBusinessOrderListData poLite = (EBusinessOrderListData)fragment.orderAdapter.getItem(position);
            poLite.order_status = OrderDetailConstant.SERVICE_STATE_COMPLETED;
            fragment.orderAdapter.notifyDataSetChanged();
        }
        fragment.reloadOnResume = false;

    }

    @Override
    public void onEmpty() {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        fragment.reloadOnResume = false;
        ToastUtils.showShort(fragment.context, "服务器繁忙，请稍后重试！");
    }

    @Override
    public void onError(int statusCode) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        fragment.reloadOnResume = false;
        ToastUtils.showShort(fragment.context, "网络异常" + statusCode);
    }
}
