/*
 * Closes the delete confirmation dialog stored in the compute view's dialog field and leaves the
 * items unchanged.
 */
package com.obbetia.irredkey.activity.shoppingcar.widget;

import android.view.View;

class CancelDeleteListener implements View.OnClickListener {
    final ShoppingCarComputeCountView view;

    CancelDeleteListener(ShoppingCarComputeCountView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.dialog.dismiss();
    }
}
