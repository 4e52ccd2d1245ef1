/*
 * Drives paging for a TTGRechargeFragment by writing its shared page, refreshing and hasMore
 * fields before calling loadPage.
 */
package com.obbetia.ttg.wallet.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RechargeRefreshListener implements PullToRefreshBase.d<ListView> {

    final TTGRechargeFragment fragment;

    RechargeRefreshListener(TTGRechargeFragment p_fragment) {
        fragment = p_fragment;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        // a() restarts at page 0 with refreshing set, so the result replaces the rows.
        fragment.refreshing = true;
        fragment.hasMore = true;
        fragment.page = 0;
        fragment.loadPage(fragment.page);
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        fragment.refreshing = false;
        // Once hasMore is false no request is made; NoMoreDataTask runs after 1000 ms instead.
        if (fragment.hasMore) {

            fragment.page = fragment.page + 1;
            fragment.loadPage(fragment.page);
        } else {
            fragment.listView.postDelayed(new NoMoreDataTask(this), 1000);
        }
    }
}
