/*
 * Click listener that passes a tap on the purchase-date control to its WarrantyAddActivity, which
 * opens the date picker.
 */
package com.obbetia.irredkey.activity.warranty;

import android.view.View;

class PurchaseDateClickListener implements View.OnClickListener {
    final WarrantyAddActivity activity;

    PurchaseDateClickListener(WarrantyAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDatePicker();
    }
}
