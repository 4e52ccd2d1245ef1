/*
 * Pull-up listener for WallteActivity: each call to a advances offset by one and queries the
 * detail list again. If that query fails, WalletDetailQueryHandler.onFailure moves offset back.
 */
package com.obbetia.irredkey.activity;

import android.util.Log;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WalletPullUpListener implements PullToRefreshBase.c<ListView> {
    WallteActivity walletActivity;

    WalletPullUpListener(WallteActivity walletActivity) {
        this.walletActivity = walletActivity;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        Log.d(walletActivity.tag, "onPullUpToRefresh");
        walletActivity.offset++;
        walletActivity.queryDetailList();
    }
}
