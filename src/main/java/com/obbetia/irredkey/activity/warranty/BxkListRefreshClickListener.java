package com.obbetia.irredkey.activity.warranty;

import android.view.View;

class BxkListRefreshClickListener implements View.OnClickListener {
    final BxkListActivity activity;

    BxkListRefreshClickListener(BxkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.listView.setLoadTipsIV(0);
        activity.pageIndex = 0;
        activity.presenter.loadWarrantyList(activity.pageIndex, 10, "");
    }
}
