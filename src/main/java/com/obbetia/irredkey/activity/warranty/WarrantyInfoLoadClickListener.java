/*
 * Retries loading a warranty card's details in WarrantyInfoActivity. It shows the loading tips
 * first, then asks the detail presenter to load the activity's bxkId.
 */
package com.obbetia.irredkey.activity.warranty;

import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;

class WarrantyInfoLoadClickListener implements View.OnClickListener {
    final WarrantyInfoActivity activity;

    WarrantyInfoLoadClickListener(WarrantyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadTips.setVisibility(View.VISIBLE);
        activity.loadTips.showLoadTips("", LoadTipsView.STATUS_LOADING);
        activity.detailPresenter.loadManualDetail(activity.bxkId);
    }
}
