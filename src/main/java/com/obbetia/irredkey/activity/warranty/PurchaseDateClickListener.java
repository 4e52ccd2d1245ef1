package com.obbetia.irredkey.activity.warranty;

import android.view.View;

class WarrantyAddActionClickListener implements View.OnClickListener {
    final WarrantyAddActivity activity;

    WarrantyAddActionClickListener(WarrantyAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDatePicker();
    }
}
