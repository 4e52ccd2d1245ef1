/*
 * Closes the delete confirmation dialog, then sends the delete request for every item currently
 * marked editIsSelect.
 */
package com.obbetia.irredkey.activity.shoppingcar.widget;

import android.view.View;

class ConfirmDeleteListener implements View.OnClickListener {
    final ShoppingCarComputeCountView view;

    ConfirmDeleteListener(ShoppingCarComputeCountView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.dialog.dismiss();
        view.deleteSelectedGoods();
    }
}
