package com.obbetia.irredkey.activity.warranty;

import android.view.View;

class WarrantyInfoRefreshClickListener implements View.OnClickListener {
    final WarrantyInfoActivity activity;

    WarrantyInfoRefreshClickListener(WarrantyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSpecificationClick();
    }
}
