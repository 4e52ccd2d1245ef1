/*
 * Pull-to-refresh callbacks for the partake list: pulling down restarts from page 0, and pulling
 * up loads the next page only while hasMore is 1.
 */
package com.obbetia.ttg.detail;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obbetia.utils.android.ToastUtils;

class AllPartakeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	AllPartakeRefreshListener(TTGAllPartakeActivity activity) {
		this.activity = activity;
	}
	
	final TTGAllPartakeActivity activity;
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.page = 0;
		activity.loadPartake(activity.page, activity.pageSize);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (activity.hasMore == 1) {
			activity.refreshing = true;
			// The pre-increment writes the new page back to the activity before the request goes
			// out, so page 2 asks for page 3.
			activity.loadPartake(++activity.page, activity.pageSize);
		} else {
			ToastUtils.showGlobalShort("没有更多数据了！");
			// With nothing to load, the indicator would stay open, so RefreshCompleteRunnable
			// closes it after 1000 ms.
			activity.handler.postDelayed(new RefreshCompleteRunnable(this), 1000);
		}

	}
}
