/*
 * Pull-to-refresh handler for the comment list. Pulling down re-queries the activity's current
 * page. Pulling up loads the next page only while the activity's hasMore flag is set; otherwise it
 * closes the refresh and shows a no-more toast.
 */
package com.obbetia.irredkey.activity.detail;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class CommentListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final CommentListActivity activity;

    CommentListRefreshListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // 下拉刷新
        activity.loading = true;
        activity.queryData(activity.pageIndex, activity.pageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // 加载更多
        if (activity.hasMore) {
            activity.loading = true;
            activity.refreshing = true;
            // The next page index is the number of full pages already in the adapter; integer
            // division makes 25 items with a page size of 10 give index 2.
            int nextPageIndex = activity.adapter.getCount() / activity.pageSize;
            activity.reportPageIndex(nextPageIndex);
            activity.queryData(nextPageIndex, activity.pageSize);
        } else {
            // No query runs on this branch, so the refresh state must be closed here.
            activity.refreshView.onRefreshComplete();
            ToastUtils.showGlobalShort(activity.getResources().getString(R.string.pull_no_more_msg));
        }
    }
}
