/*
 * Drives paging of the participation list. Pulling down restarts at page 0, and pulling up
 * requests the next page while the activity reports more data. Otherwise it shows a toast and
 * stops the refresh indicator after a second.
 */
package com.obbetia.ttg.detail;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obbetia.utils.android.ToastUtils;

/**
 * 刷新监听事件，下拉刷新与加载更多
 */
class PartakeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final TTGOneselfPartakeActivity activity;

    PartakeRefreshListener(TTGOneselfPartakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        activity.pageIndex = 0;
        activity.requestPartakeList(activity.pageIndex, activity.pageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        if (activity.hasMore == 1) {
            activity.isLoadingMore = true;
            // The pre-increment stores and sends the next index, so from page 0 this asks for page
            // 1.
            activity.requestPartakeList(++activity.pageIndex, activity.pageSize);
        } else {
            ToastUtils.showGlobalShort("没有更多数据了！");
            activity.handler.postDelayed(new StopRefreshRunnable(this), 1000);
        }
    }
}
