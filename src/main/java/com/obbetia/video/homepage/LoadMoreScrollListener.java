/*
 * Requests the next page from the fragment once scrolling shows the adapter's last row, more pages
 * exist and no page load is already running.
 */
package com.obbetia.video.homepage;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final VideoWallFragment fragment;

    LoadMoreScrollListener(VideoWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        if (fragment.adapter != null) {
            if ((fragment.listView.getLastVisiblePosition() + 1 == fragment.adapter.getCount()) && !fragment.loadingMore) {
                if (fragment.hasMore) {
                    fragment.loadingMore = true;
                    // Integer division gives the page after those already held, e.g. 25 rows with
                    // pageSize 10 gives 25/10 + 1 = 3.
                    int nextPage = ((fragment.adapter.getCount()) / fragment.pageSize) + 1;
                    fragment.loadVideoList(fragment.classifyId, nextPage, fragment.pageSize);
                }
            }
        }
    }
}
