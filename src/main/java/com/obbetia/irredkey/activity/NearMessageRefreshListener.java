/*
 * Pages the nearby message list. Method a resets activity.page to 0 and loads that page. Method b
 * adds one to page and loads it, so from page 2 the next request is for page 3.
 */
package com.obbetia.irredkey.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NearMessageRefreshListener implements PullToRefreshBase.d<ListView> {
	final NearMessageActivity activity;

	NearMessageRefreshListener(NearMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		activity.page = 0;
		activity.loadPage(activity.page);
	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		activity.page++;
		activity.loadPage(activity.page);
	}
}
