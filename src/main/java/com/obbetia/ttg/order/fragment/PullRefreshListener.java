/*
 * Turns the list's pull gestures into page requests. A pull-down sets isRefreshing and reloads
 * from page 0, and a pull-up sets isLoadingMore and asks for the next page.
 */
package com.obbetia.ttg.order.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    final OrderRecordListFragment fragment;

    PullRefreshListener(OrderRecordListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        fragment.isRefreshing = true;
        fragment.pageIndex = 0;
        fragment.loadRecords(fragment.pageIndex,fragment.pageSize);
    }

    @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        fragment.isLoadingMore = true;
        // The pre-increment advances pageIndex before the request, so from page 0 the pull-up asks
        // for page 1. Empty replies and failures decrement it again.
        fragment.loadRecords(++fragment.pageIndex,fragment.pageSize);
    }
}
