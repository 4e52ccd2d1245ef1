package com.obbetia.irredkey.activity.order;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Handles the payment screen's pay button. It logs an analytics event, then acts only once
 * orderData has loaded.
 */
class PayButtonClickListener implements View.OnClickListener {

    final PayDetailActivity activity;

    PayButtonClickListener(final PayDetailActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "click_pay_btn");
        if (activity.orderData != null) {
            // In mode 0 with nothing to pay up front, the order status is queried instead of
            // starting a payment.
            if (activity.mode == 0 && activity.orderData.first_pay_price == 0) {
                activity.queryOrderStatus(activity.orderCode);
            } else {
                // Only pay type 0 requests a prepay; any other type leaves the click with no
                // effect.
                if (activity.payType == 0) {
                    activity.requestPrepay();
                }
            }
        }
    }
}
