/*
 * Receives the result of an order-detail request for an AddMoneyActivity, and all three outcomes
 * first dismiss the activity's progress dialog if it is showing. A non-null response copies its
 * different_code into both different_code and order_code of the activity's orderData and then
 * calls goToPayDetail, so the pay-detail step sees the new code. An empty response or an error
 * only shows a toast, and the error toast adds the code.
 */
package com.obbetia.irredkey.activity.order;

import com.obbetia.irredkey.activity.order.data.OrderDetailResp;
import com.obbetia.irredkey.activity.order.detail.OrderDetailManager;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.android.ToastUtils;

/**
 * 获取订单详情回调
 */
class AddMoneyOrderCallback implements OrderDetailManager.OrderDetailCallback<OrderDetailResp, Void> {
    final AddMoneyActivity activity;

    AddMoneyOrderCallback(AddMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(OrderDetailResp orderDetailResp, Void extra) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // A null response stops here once the dialog is gone, with no toast and no navigation.
        if (orderDetailResp != null) {
            DebugLog.debug("AddMoneyActivity",orderDetailResp.different_code);
            activity.orderData.different_code = orderDetailResp.different_code;
            activity.orderData.order_code = orderDetailResp.different_code;
            activity.goToPayDetail();
        }
    }

    @Override
    public void onEmpty() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        ToastUtils.showShort(activity.context, "服务器开小差，稍后再试一下吧~ ");
    }

    @Override
    public void onError(int errorCode) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        ToastUtils.showShort(activity.context, "网络异常 " + errorCode);
    }
}
