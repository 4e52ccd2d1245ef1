/*
 * Reacts to an item being removed from the cleaning-service list in OrderFrameActivity. It drops
 * the chosen time and coupon, reloads the activity's serviceItems from orderSummaryView, and then
 * either blanks the summary fields when nothing is left or recomputes the total.
 */
package com.obbetia.irredkey.activity.order;

import com.obbetia.irredkey.activity.order.adapter.CleanServiceAdapter;

class CartClearListener implements CleanServiceAdapter.OnItemRemovedListener {

    final OrderFrameActivity activity;

    CartClearListener(final OrderFrameActivity act) {
        activity = act;
    }

    @Override
    public void onItemRemoved(int key) {
        activity.clearTime();
        activity.clearCoupon();
        // The list is taken back from the summary view, so after a removal the view's item list
        // becomes the activity's list.
        activity.serviceItems = activity.orderSummaryView.getServiceItems();
        if (activity.serviceItems.size() == 0) {
            activity.orderSummaryView.setServiceTime("");
            activity.orderSummaryView.setPrice("");
            activity.orderSummaryView.setRemark("");
        } else {
            activity.updateTotalPrice();
        }
    }
}
