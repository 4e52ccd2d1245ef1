/*
 * Ends a pull-up gesture that had no further page to fetch, stopping the refresh indicator and
 * showing a no-more-data toast.
 */
package com.obbetia.irredkey.activity.user;

import com.obbetia.utils.android.ToastUtils;

class RefreshEndRunnable implements Runnable {

    final CouponsRefreshListener listener;

    RefreshEndRunnable(CouponsRefreshListener refreshListener) {
        this.listener = refreshListener;
    }

    @Override
    public void run() {
        listener.activity.refreshView.onRefreshComplete();
        ToastUtils.showGlobalShort("没有更多数据啦!");
    }
}
