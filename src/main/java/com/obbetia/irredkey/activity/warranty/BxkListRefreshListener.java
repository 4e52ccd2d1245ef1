/*
 * Drives paging for the warranty card list: each pull writes the activity's refresh and load-more
 * flags and page index, then asks its presenter for that page with a page size of 10 and an empty
 * third argument.
 */
package com.obbetia.irredkey.activity.warranty;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**保修卡列表下拉监听**/
class BxkListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final BxkListActivity activity;
    BxkListRefreshListener(BxkListActivity bxkListActivity) {
        this.activity = bxkListActivity;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        //刷新
        activity.isRefreshing = true;
        activity.isLoadingMore = false;
        // A pull-down always restarts from page 0, so the list reloads from the first page.
        activity.pageIndex = 0;
        activity.presenter.loadWarrantyList( activity.pageIndex,10,"");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        //加载下一页
        activity.isRefreshing = false;
        activity.isLoadingMore = true;
        // The index is advanced before the request, so the first pull-up after a refresh asks for
        // page 1.
        activity.pageIndex+=1;
        activity.presenter.loadWarrantyList( activity.pageIndex,10,"");
    }

}
