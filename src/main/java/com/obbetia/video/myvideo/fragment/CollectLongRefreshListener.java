/*
 * Starts CollectLongFragment's reload and next-page requests, setting its shared flags before
 * calling requestPage.
 */
package com.obbetia.video.myvideo.fragment;

import com.liaoinstan.springview.widget.SpringView;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class CollectLongRefreshListener implements SpringView.b {
    final CollectLongFragment fragment;

    CollectLongRefreshListener(CollectLongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        // Setting refreshing first lets the callback clear it and show a toast on failure instead
        // of the first-load tip.
        this.fragment.refreshing = true;
        this.fragment.requestPage(1, this.fragment.pageSize);
    }

    @Override
    public void b() {

        if (this.fragment.hasMore) {
            this.fragment.loadingMore = true;
            // The next page is derived from the rows already shown: with 20 rows and pageSize 10
            // it asks for 20/10+1 = 3.
            int pageIndex = this.fragment.adapter.getCount() / this.fragment.pageSize + 1;
            this.fragment.requestPage(pageIndex, this.fragment.pageSize);
        } else {
            this.fragment.springView.a();
            ToastUtils.showGlobalShort(this.fragment.getResources().getString(R.string.pull_no_more_msg));
        }
    }
}
