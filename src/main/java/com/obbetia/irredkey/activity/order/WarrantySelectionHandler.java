/*
 * Applies a warranty card to the order's service items when the card is ticked or unticked, then
 * recomputes the total. Each call changes at most one item, because both branches return right
 * after updating the total.
 */
package com.obbetia.irredkey.activity.order;

import com.obbetia.irredkey.activity.order.adapter.WarrantySelectAdapter;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyBean;
import com.obbetia.irredkey.app.DebugLog;

class WarrantySelectionHandler implements WarrantySelectAdapter.WarrantySelectionListener {
    final OrderFrameActivity activity;

    WarrantySelectionHandler(OrderFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(boolean isSelected, WarrantyBean.DataBean data) {
        DebugLog.debug("OrderFrameActivity", data.bxk_id + "isSelected:" + isSelected);
        // A selected warranty card makes the first matching service item free; deselecting restores its price
        for (OrderServiceItem item : this.activity.serviceItems) {
            // bxk_id 0 marks an item with no card. For example, two items of the same type priced
            // 100, with cards 7 and 8 ticked, both become 0. Unticking 7 then restores only the
            // item holding card 7, using its standard_price_copy.
            if (isSelected && item.product_type_id.equals(data.product_type_id) && item.bxk_id == 0) {
                item.bxk_id = data.bxk_id;
                item.standard_price = 0;
                this.activity.updateTotalPrice();
                return;
            } else if (!isSelected && item.product_type_id.equals(data.product_type_id) && item.bxk_id == data.bxk_id) {
                item.bxk_id = 0;
                item.standard_price = item.standard_price_copy;
                this.activity.updateTotalPrice();
                return;
            }
        }
    }
}
