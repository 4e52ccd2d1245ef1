/*
 * Sends a press on the action button by the view's mode: mode 1 places an order, and any other
 * mode starts deleting the items marked editIsSelect.
 */
package com.obbetia.irredkey.activity.shoppingcar.widget;

import android.view.View;

class ComputeButtonClickListener implements View.OnClickListener {
    final ShoppingCarComputeCountView view;

    ComputeButtonClickListener(ShoppingCarComputeCountView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.mode == 1) {
            view.makeOrder();
        } else {
            view.onDeleteClick();
        }
    }
}
