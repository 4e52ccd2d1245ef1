/*
 * Drives loading of the integral list. Method a resets activity.lastId to 0 before calling
 * loadIntegrals. Method b calls loadIntegrals with lastId left as the activity currently holds it.
 */
package com.obbetia.irredkey.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyIntegralRefreshListener implements PullToRefreshBase.d<ListView> {

	final MyIntegralActivity activity;

	MyIntegralRefreshListener(MyIntegralActivity activity) {

		this.activity = activity;
	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		activity.lastId = 0;
		activity.loadIntegrals();
	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		activity.loadIntegrals();
	}
}
