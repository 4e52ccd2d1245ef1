/*
 * Starts the next TVPai page load when the list is scrolled to its last adapter row. It shares the
 * refreshing flag with the pull-up path, and while that flag is set, further scroll-triggered
 * loads are skipped.
 */
package com.obbetia.video.search;

import android.widget.AbsListView;

class TVPaiScrollListener implements AbsListView.OnScrollListener {
    final TVPaiResultFragment tvPaiResultFragment;

    TVPaiScrollListener(TVPaiResultFragment tvPaiResultFragment) {
        this.tvPaiResultFragment = tvPaiResultFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (tvPaiResultFragment.adapter != null) {
            // The last visible position plus one equals the count only when the final row is on
            // screen; for example, 20 rows with position 19 visible. Because onScroll fires
            // repeatedly, refreshing is set before the request so the same page is not asked for
            // twice.
            if (tvPaiResultFragment.listView.getLastVisiblePosition() + 1 == tvPaiResultFragment.adapter.getCount() && !tvPaiResultFragment.refreshing) {
                if (tvPaiResultFragment.hasMore) {
                    tvPaiResultFragment.refreshing = true;
                    // Integer division rounds down; for example, 45 items with pageSize 20 asks
                    // for page 2.
                    int pageIndex = tvPaiResultFragment.adapter.getCount() / tvPaiResultFragment.pageSize;
                    tvPaiResultFragment.requestVideos(tvPaiResultFragment.keyword, pageIndex, tvPaiResultFragment.pageSize);
                }

            }
        }
    }
}
