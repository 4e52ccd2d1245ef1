/*
 * Turns the two pull gestures on the collection list into page loads on CollectActivity, setting
 * the isLoadingMore or isRefreshing flag that CollectResponseCallback checks when the request
 * ends.
 */
package com.obbetia.video.myvideo;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class CollectRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.d<ScrollView> {
    final CollectActivity activity;

    CollectRefreshListener(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PullToRefreshBase<ScrollView> refreshView) {
        activity.isLoadingMore = true;
        // Re-requests activity.page rather than a later page.
        activity.loadPage(activity.page, activity.pageSize);
    }

    @Override
    public void b(PullToRefreshBase<ScrollView> refreshView) {
        if (activity.hasMore) {
            activity.isRefreshing = true;
            // Next page from the items already shown, by integer division: 20 items at pageSize 10
            // gives page 3, and 25 items also gives 3.
            int currentPage = activity.adapter.getCount() / activity.pageSize + 1;
            activity.loadPage(currentPage, activity.pageSize);
        } else {
            activity.refreshLayout.j();
            ToastUtils.showGlobalShort(activity.getResources().getString(R.string.pull_no_more_msg));
        }
    }
}
