/*
 * Drives paging for the O2O list. a clears nothing but sets refreshing and restarts from page 0,
 * and b sets loadingMore and requests the next page. Those flags tell the response handler how to
 * show the result.
 */
package com.obbetia.irredkey.activity.order.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obbetia.irredkey.app.DebugLog;

class O2ORefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.d<ListView> {
    final O2OOrderListFragment fragment;

    O2ORefreshListener(O2OOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        fragment.refreshing = true;
        fragment.page = 0;
        fragment.loadOrderList(fragment.page, fragment.pageSize);// 刷新只需要加载第一页
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        // has_more is only logged; b asks for the next page whatever its value.
        int hasMore = fragment.resp != null ? fragment.resp.has_more : 0;
        fragment.loadingMore = true;
        DebugLog.error("loge", "has_more: " + hasMore);
        // page advances before the request; a failed request steps it back.
        fragment.page++;
        fragment.loadOrderList(fragment.page, fragment.pageSize);
    }
}
