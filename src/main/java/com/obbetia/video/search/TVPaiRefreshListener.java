/*
 * Handles pull gestures on TVPaiResultFragment's SpringView. Pull-down reloads page 0. Pull-up
 * fetches the next page while hasMore is true, and otherwise calls springView.a() and shows a
 * no-more toast.
 */
package com.obbetia.video.search;

import com.liaoinstan.springview.widget.SpringView;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class TVPaiRefreshListener implements SpringView.b {
    final TVPaiResultFragment tvPaiResultFragment;

    TVPaiRefreshListener(TVPaiResultFragment tvPaiResultFragment) {
        this.tvPaiResultFragment = tvPaiResultFragment;
    }

    // pull-down refresh
    @Override
    public void a() {
        // TVPaiSearchCallback reads loadingFailed on failure to show a toast instead of the
        // full-screen failure tip.
        tvPaiResultFragment.loadingFailed = true;
        tvPaiResultFragment.requestVideos(tvPaiResultFragment.keyword, 0, tvPaiResultFragment.pageSize);
    }

    // pull-up load more
    @Override
    public void b() {
        if (tvPaiResultFragment.hasMore) {
            tvPaiResultFragment.refreshing = true;
            // The next page index is the number of loaded items divided by pageSize; for example,
            // 40 items with pageSize 20 gives page 2.
            int pageIndex = tvPaiResultFragment.adapter.getCount() / tvPaiResultFragment.pageSize;
            tvPaiResultFragment.requestVideos(tvPaiResultFragment.keyword, pageIndex, tvPaiResultFragment.pageSize);
        } else {
            tvPaiResultFragment.springView.a();
            ToastUtils.showGlobalShort(tvPaiResultFragment.getResources().getString(R.string.pull_no_more_msg));
        }
    }
}
