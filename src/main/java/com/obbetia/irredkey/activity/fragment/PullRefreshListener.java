/*
 * Turns the two pull gestures of the mall list into loads. a restarts at page 0, and b advances
 * the shared page index by one before loading the same type, e.g. from page 2 to page 3.
 */
package com.obbetia.irredkey.activity.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.d<ListView> {

	final ObbetiaMallFragment fragment;

	PullRefreshListener(ObbetiaMallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		// 从第一页重新加载
		fragment.pageIndex = 0;
		fragment.loadData(fragment.mallType, fragment.pageIndex);
	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		// 加载下一页
		fragment.pageIndex++;
		fragment.loadData(fragment.mallType, fragment.pageIndex);
	}

}
