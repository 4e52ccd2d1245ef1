/*
 * Starts CollectShortFragment's reload and next-page requests, setting the shared flag that tells
 * CollectShortCallback and showData how to apply the result.
 */
package com.obbetia.video.myvideo.fragment;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class CollectShortRefreshListener implements PullToRefreshBase.d<ScrollView> {
    final CollectShortFragment fragment;

    CollectShortRefreshListener(CollectShortFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        // With refreshing set, showData replaces the adapter contents instead of appending. The
        // request uses pageIndex, which stays 1.
        this.fragment.refreshing = true;
        this.fragment.requestPage(this.fragment.pageIndex, this.fragment.pageSize);
    }

    @Override
    public void b(PullToRefreshBase<ScrollView> pullToRefreshBase) {

        if (this.fragment.hasMore) {
            this.fragment.loadingMore = true;
            // The next page comes from the rows already shown: 10 rows with pageSize 10 gives
            // 10/10+1 = 2.
            int pageIndex = this.fragment.adapter.getCount() / this.fragment.pageSize + 1;
            this.fragment.requestPage(pageIndex, this.fragment.pageSize);
        } else {
            this.fragment.refreshView.j();
            ToastUtils.showGlobalShort(this.fragment.getResources().getString(R.string.pull_no_more_msg));
        }
    }
}
