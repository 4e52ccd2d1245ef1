/*
 * Raises one item's quantity by one when the plus button is tapped, stopping once it equals
 * user_upper_service. It then notifies the change listener and redraws.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.view.View;

import com.obbetia.irredkey.activity.order.data.OrderServiceItem;

class QuantityIncrementListener implements View.OnClickListener {
    final CleanServiceAdapter adapter;
    final OrderServiceItem item;

    QuantityIncrementListener(CleanServiceAdapter adapter, OrderServiceItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Example: with limit 5, a tap at quantity 5 is ignored, while a tap at 4 gives 5 and the
        // next tap is ignored.
        if (item == null || item.service_num == item.user_upper_service) {
            return;
        }
        item.service_num++;
        if (adapter.changeListener != null) {
            adapter.changeListener.onDataChanged();
        }
        adapter.notifyDataSetChanged();
    }
}
