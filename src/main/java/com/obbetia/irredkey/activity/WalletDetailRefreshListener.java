/*
 * Pull-up listener for WalletDetialActivity: each call to a logs the event, advances pageNo by one
 * and asks the activity to request details, so pageNo 1 becomes 2 before the request.
 */
package com.obbetia.irredkey.activity;

import android.util.Log;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WalletDetailRefreshListener implements PullToRefreshBase.c<ListView> {
    WalletDetialActivity walletDetailActivity;

    WalletDetailRefreshListener(WalletDetialActivity walletDetailActivity) {
        this.walletDetailActivity = walletDetailActivity;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        Log.d(WalletDetialActivity.TAG, "onPullUpToRefresh");
        walletDetailActivity.pageNo++;
        walletDetailActivity.requestDetails();
    }
}
