/*
 * Opens a new count dialog for one item when its quantity text is tapped. The dialog gets the item
 * and a QuantityDialogCallback. That callback writes the chosen count back through this listener's
 * adapter and item fields.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.view.View;

import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.activity.shoppingcar.widget.EditCountDialog;

class ShowQuantityDialogListener implements View.OnClickListener {
    /**
     * QuantityDialogCallback reads this field and item, so both are package-private and final.
     */
    final CleanServiceAdapter adapter;
    final OrderServiceItem item;

    ShowQuantityDialogListener(CleanServiceAdapter adapter, OrderServiceItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        EditCountDialog dialog = new EditCountDialog(adapter.context);
        dialog.setItem(item);
        dialog.setConfirmListener(new QuantityDialogCallback(this));
        dialog.show();
    }
}
