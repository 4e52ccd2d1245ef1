/*
 * Implements a() to reload the fragment's list from page 1 with the refreshing flag set, and b()
 * to fetch the next page unless a page load is already running or the fragment reports no further
 * pages, in which case a toast is shown.
 */
package com.obbetia.video.homepage;

import com.liaoinstan.springview.widget.SpringView;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class RefreshListener implements SpringView.b {
    final VideoWallFragment fragment;

    RefreshListener(VideoWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.refreshing = true;
        fragment.loadVideoList(fragment.classifyId, 1, fragment.pageSize);
    }

    @Override
    public void b() {
        if (fragment.loadingMore) {
            // The next page is already being loaded, so only the footer is closed.
            fragment.springView.a();
            return;
        }
        if (fragment.hasMore) {
            fragment.loadingMore = true;
            // The page number is derived as in the scroll listener, e.g. 30 rows with pageSize 10
            // requests page 4.
            int nextPage = ((fragment.adapter.getCount()) / fragment.pageSize) + 1;
            fragment.loadVideoList(fragment.classifyId, nextPage, fragment.pageSize);
        } else {
            fragment.springView.a();
            ToastUtils.showGlobalShort(fragment.getResources().getString(R.string.pull_no_more_msg));
        }
    }
}
