/*
 * Maps ReserveActivity's two spring-view gestures to page loads, setting the isLoadingMore or
 * isRefreshing flag that ReserveResponseCallback reads.
 */
package com.obbetia.video.myvideo;

import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class ReserveRefreshListener implements com.liaoinstan.springview.widget.SpringView.b {
    final ReserveActivity activity;

    ReserveRefreshListener(ReserveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.isLoadingMore = true;
        // Always restarts from page 1.
        activity.loadPage(1, activity.pageSize);
    }

    @Override
    public void b() {
        if (activity.hasMore) {
            activity.isRefreshing = true;
            // Next page by integer division: 15 items at pageSize 10 gives page 2.
            int currentPage = activity.adapter.getCount() / activity.pageSize + 1;
            activity.loadPage(currentPage, activity.pageSize);
        } else {
            activity.springView.a();
            ToastUtils.showGlobalShort(activity.getResources().getString(R.string.pull_no_more_msg));
        }
    }
}
