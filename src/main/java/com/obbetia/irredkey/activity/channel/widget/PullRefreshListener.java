/*
 * Handles both pull directions of the mall list. Pull-down resets the shared page counter to 0 and
 * requests the same type again. Pull-up requests the next page only when the owner reports more
 * data; otherwise it shows a toast and posts a StopRefreshTask one second later.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

/**
 * Pull-to-refresh handler for ObbetiaMallList. Paging state is kept in static fields shared by
 * all instances.
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ObbetiaMallList owner;

    PullRefreshListener(ObbetiaMallList owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 刷新
        ObbetiaMallList.lastPage = 0;
        // The last requested type id is reused, so a refresh reloads the current type from its
        // first page.
        owner.requestData(ObbetiaMallList.lastTypeId, ObbetiaMallList.lastPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 加载更多
        if (owner.hasMore) {
            // The page is increased before the request, so with lastPage 2 the request asks for
            // page 3.
            ObbetiaMallList.lastPage++;
            owner.requestData(ObbetiaMallList.lastTypeId, ObbetiaMallList.lastPage);
        } else {
            ToastUtils.showGlobalShort(owner.getResources().getString(R.string.pull_no_more_msg));
            // The task runs on the owner's handler after 1000 ms.
            owner.handler.postDelayed(new StopRefreshTask(this), 1000);
        }
    }
}
