/*
 * Retries loading on the payment screen. It switches the tips icon to loading and asks
 * OrderDetailManager again for activity.orderCode, with the result going to
 * activity.paymentCallback.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

import com.obbetia.irredkey.activity.order.detail.OrderDetailManager;
import com.obbetia.irredkey.activity.views.LoadTipsView;

class RetryLoadClickListener implements View.OnClickListener {

    final PayDetailActivity activity;

    RetryLoadClickListener(final PayDetailActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        OrderDetailManager.getInstance().getOrderDetail(activity.orderCode, activity.paymentCallback);
    }
}
