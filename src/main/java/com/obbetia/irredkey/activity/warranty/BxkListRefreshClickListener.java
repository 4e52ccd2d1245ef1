/*
 * Tapping reloads the warranty card list from its first page, and the loading state is shown
 * before the request goes out.
 */
package com.obbetia.irredkey.activity.warranty;

import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;

class BxkListRefreshClickListener implements View.OnClickListener {
    final BxkListActivity activity;

    BxkListRefreshClickListener(BxkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.listView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        // pageIndex is shared with the activity, so resetting it here also restarts the activity's
        // paging.
        activity.pageIndex = 0;
        activity.presenter.loadWarrantyList(activity.pageIndex, 10, "");
    }
}
