/*
 * Lowers one item's quantity by one when the minus button is tapped, stopping at 1. It then tells
 * the adapter's change listener and redraws. The adapter creates a new instance on each row bind.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.view.View;

import com.obbetia.irredkey.activity.order.data.OrderServiceItem;

class QuantityDecrementListener implements View.OnClickListener {
    final CleanServiceAdapter adapter;
    final OrderServiceItem item;

    QuantityDecrementListener(CleanServiceAdapter adapter, OrderServiceItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A null item, or a quantity already at 1, means no change and no callbacks.
        if (item == null || item.service_num == 1) {
            return;
        }
        item.service_num--;
        // The outer listener hears of the change before the list redraws.
        if (adapter.changeListener != null) {
            adapter.changeListener.onDataChanged();
        }
        adapter.notifyDataSetChanged();
    }
}
