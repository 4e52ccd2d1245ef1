/*
 * Starts order loads from the pull-to-refresh list. It marks which kind of load is in flight so
 * OrderListLoadCallback knows how to merge the result.
 */
package com.obbetia.irredkey.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obbetia.irredkey.helper.MyOrdersManager;

class OrderListRefreshListener implements PullToRefreshBase.d<ListView> {
    OrderListRefreshListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        // refresh
        if (!activity.hasMoreData) {
            MyOrdersManager.getInstance().loadAllOrders(activity.page);
            activity.hasMoreData = true;
        }
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        // load more
        if (!activity.isLoaded) {
            // The offset is the current list size, so 20 loaded orders request from offset 20.
            // isLoaded blocks repeat loads until the callback clears it.
            activity.pageOffset = activity.orders.size();
            MyOrdersManager.getInstance().loadAllOrders(activity.pageOffset);
            activity.isLoaded = true;
        }
    }

    final OrderListActivity activity;
}
