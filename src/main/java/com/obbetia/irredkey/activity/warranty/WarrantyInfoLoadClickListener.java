package com.obbetia.irredkey.activity.warranty;

import android.view.View;

class WarrantyInfoLoadClickListener implements View.OnClickListener {
    final WarrantyInfoActivity activity;

    WarrantyInfoLoadClickListener(WarrantyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadTips.setVisibility(View.VISIBLE);
        activity.loadTips.showLoadTips("", 0);
        activity.detailPresenter.loadManualDetail(activity.bxkId);
    }
}
