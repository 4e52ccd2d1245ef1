/*
 * Reacts to a change in the cleaning-service cart by dropping the chosen time and coupon. It then
 * copies the summary view's current items into the activity and recomputes the total.
 */
package com.obbetia.irredkey.activity.order;

import com.obbetia.irredkey.activity.order.adapter.CleanServiceAdapter;

class CartChangeListener implements CleanServiceAdapter.OnDataChangedListener {
    final OrderFrameActivity activity;

    CartChangeListener(OrderFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged() {
        this.activity.clearTime();
        this.activity.clearCoupon();
        // The items are copied before updateTotalPrice so the total reflects the changed cart.
        this.activity.serviceItems = this.activity.orderSummaryView.getServiceItems();
        this.activity.updateTotalPrice();
    }
}
