package com.obbetia.irredkey.activity.order;

import android.view.View;

import com.obbetia.irredkey.activity.order.detail.OrderDetailManager;

class RetryLoadClickListener implements View.OnClickListener {

    final PayDetailActivity activity;

    RetryLoadClickListener(final PayDetailActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.loadTipsView.setLoadTipsIV(0);
        OrderDetailManager.getInstance().getOrderDetail(activity.orderCode, activity.paymentCallback);
    }
}
