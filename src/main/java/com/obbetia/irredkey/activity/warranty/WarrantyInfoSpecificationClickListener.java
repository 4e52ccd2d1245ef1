/*
 * Click listener that hands a tap on the specification control to
 * WarrantyInfoActivity.onSpecificationClick and ignores which view was clicked.
 */
package com.obbetia.irredkey.activity.warranty;

import android.view.View;

class WarrantyInfoSpecificationClickListener implements View.OnClickListener {
    final WarrantyInfoActivity activity;

    WarrantyInfoSpecificationClickListener(WarrantyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSpecificationClick();
    }
}
