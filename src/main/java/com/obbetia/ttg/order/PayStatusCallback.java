/*
 * Handles the reply that carries a status message for a WeChat pay order. It shows that message to
 * the user and then polls the order's status once, using the order code from the stored response.
 */
package com.obbetia.ttg.order;

import android.app.Activity;

import com.obbetia.irredkey.data.OrderWXPayResp;
import com.obbetia.ttg.order.pay.ResultCallback;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;

class PayStatusCallback extends ResultCallback.ResultCallbackAdapter<String> {
    final TTGOrderPayActivity activity;
    final OrderWXPayResp resp;

    PayStatusCallback(TTGOrderPayActivity activity, OrderWXPayResp resp) {
        super();
        this.activity = activity;
        this.resp = resp;
    }

    @Override
    public void onSuccess(String result) {
        activity.dismissLoading();
        activity.setResult(Activity.RESULT_OK);
        ToastUtils.showGlobalShort(result);
        activity.showLoading("正在查询支付状态...");
        // The reply goes to the activity's shared payCallback, which is the same handler that
        // PayStatusPollTask uses.
        activity.orderModel.getWXPayOrderStatus(resp.order_code, activity.payCallback);
    }

    @Override
    public void onError(int code, String msg) {
        activity.dismissLoading();
        // The login screen opens for these two codes, but the long toast is shown for every error
        // code.
        if(code == 403001 || code == 403007) {
            UIHelper.showLogin(activity.activity);
        }
        ToastUtils.showGlobalLong(msg + "(" + code + ")");
    }
}
