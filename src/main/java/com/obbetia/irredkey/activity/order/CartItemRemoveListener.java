/*
 * Deletes one cart entry by index from OrderFrameActivity.serviceItems. It keeps the summary view
 * in step: time and coupon are always cleared, the product-type and warranty fields are updated
 * depending on whether other items of the same type remain, and the total is recomputed or
 * blanked.
 */
package com.obbetia.irredkey.activity.order;

import com.obbetia.irredkey.activity.order.adapter.ServiceListAdapter;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;

class CartItemRemoveListener implements ServiceListAdapter.OnDeleteListener {

    final OrderFrameActivity activity;

    CartItemRemoveListener(final OrderFrameActivity act) {
        activity = act;
    }

    @Override
    public void onDelete(int key) {
        activity.clearTime();
        activity.clearCoupon();
        // Only an index below the current size is removed; for any other key just the time and
        // coupon are cleared.
        if (activity.serviceItems != null && (activity.serviceItems.size() >
                key)
                ) {
            OrderServiceItem serviceItem = activity.serviceItems.get(key);
            // Removal is by index, because key is a primitive int.
            activity.serviceItems.remove(key);

            // Counting happens after the removal, so 0 means the removed item was the last one of
            // its product type.
            int ret = activity.countProductType(serviceItem.product_type_id);
            if (ret == 0) {
                // no item of this product type left
                activity.orderSummaryView.setDate(serviceItem.product_type_id);
            } else if (ret > 0) {
                activity.orderSummaryView.setSdId(serviceItem.bxk_id);
            }

            // An empty cart blanks time, price and remark instead of computing a total of nothing.
            if (activity.serviceItems.size() == 0) {
                activity.orderSummaryView.setServiceTime("");
                activity.orderSummaryView.setPrice("");
                activity.orderSummaryView.setRemark("");
            } else {
                activity.updateTotalPrice();
            }
        }
    }
}
