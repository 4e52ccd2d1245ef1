/*
 * Reloads the hot events list with the activity's cache key and showLoading set to false whenever
 * the pull-to-refresh list asks for a refresh.
 */
package com.obbetia.irredkey.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HotEventsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	
	final  HotEventsActivity activity; 
	HotEventsRefreshListener(HotEventsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadHotEvents(activity.cacheKey, false);
	}
}
