/*
 * Drives paging for the e-business list. a restarts from page 0 with refreshing set, and b sets
 * loadingMore and asks for the next page. The response callback reads those flags to decide how to
 * show the result.
 */
package com.obbetia.irredkey.activity.order.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obbetia.irredkey.app.DebugLog;

class EBusinessRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.d<ListView> {
    final EBusinessOrderListFragment fragment;

    EBusinessRefreshListener(EBusinessOrderListFragment fragment) {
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
        // has_more is only logged; the next page is requested whatever its value.
        int hasMore = fragment.resp != null ? fragment.resp.has_more : 0;
        fragment.loadingMore = true;
        DebugLog.error("loge", "has_more: " + hasMore);
        // page advances before the request; a failed request steps it back.
        fragment.page++;
        fragment.loadOrderList(fragment.page, fragment.pageSize);
    }
}
