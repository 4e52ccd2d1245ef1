/*
 * Receives the count confirmed in the quantity dialog and writes it into the item held by the
 * listener that opened the dialog. It then notifies the adapter's change listener and redraws.
 */
package com.obbetia.irredkey.activity.order.adapter;

import com.obbetia.irredkey.activity.shoppingcar.widget.EditCountDialog;

class QuantityDialogCallback implements EditCountDialog.OnCountConfirmListener {
    final ShowQuantityDialogListener parent;

    QuantityDialogCallback(ShowQuantityDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCountConfirmed(int count) {
        // The confirmed count is written into the item as given.
        parent.item.service_num = count;
        if (parent.adapter.changeListener != null) {
            parent.adapter.changeListener.onDataChanged();
        }
        parent.adapter.notifyDataSetChanged();
    }
}
