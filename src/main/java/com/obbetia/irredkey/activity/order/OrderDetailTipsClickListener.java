/*
 * Retries the order-detail request when the tips view is tapped, switching the view to its loading
 * state before calling requestOrderDetail.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;

class OrderDetailTipsClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailTipsClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        this.activity.requestOrderDetail();
    }
}
