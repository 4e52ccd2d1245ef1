/*
 * Maps the pull-to-refresh callbacks onto the fragment's paging: a resets page to 1 and reloads
 * from the start, b advances page by one and requests the next page.
 */
package com.obbetia.skyclientcenter.home.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class VodRefreshListener implements PullToRefreshBase.d<ListView> {
    final SkyVODFragment fragment;

    VodRefreshListener(SkyVODFragment outer) {
        fragment = outer;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        fragment.page = 1;
        fragment.requestData();
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        fragment.page++;
        fragment.requestData();
    }
}
