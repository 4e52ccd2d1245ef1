/*
 * Submits the order when the commit button is tapped, choosing the submit method by service type,
 * and then records an analytics event.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.umeng.analytics.MobclickAgent;

class OrderCommitClickListener implements View.OnClickListener {
    final OrderFrameActivity activity;

    OrderCommitClickListener(OrderFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Service type 101 submits through submitNamedOrder; every other type through submitOrder.
        if (this.activity.serviceType == OrderDetailConstant.ORDER_TYPE_E_BUSINESS) {
            this.activity.submitNamedOrder();
        } else {
            this.activity.submitOrder();
        }
        // The event is logged regardless of how the submit turns out, since nothing here checks
        // the result.
        MobclickAgent.onEvent(this.activity.context, "click_make_order_commit");
    }
}
