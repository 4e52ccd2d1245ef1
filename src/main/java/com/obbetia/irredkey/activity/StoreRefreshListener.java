/*
 * Starts a store reload when the list is pulled down.
 */
package com.obbetia.irredkey.activity;

import android.util.Log;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obbetia.irredkey.helper.SkyStoreManager;

class StoreRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ListView> {
    final ObbetiaStoreActivity activity;

    StoreRefreshListener(ObbetiaStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(
            PullToRefreshBase<ListView> refreshView) {
        Log.d(ObbetiaStoreActivity.TAG, "onPullDownToRefresh");
        SkyStoreManager manager = SkyStoreManager.getInstance();
        // refreshView.j() is called only when reload() returns false; when it returns true, this
        // method does nothing more.
        if (!manager.reload()) {
            refreshView.j();
        }
    }

}
