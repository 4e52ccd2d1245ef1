package com.obbetia.irredkey.activity.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.d<ListView> {

	final ObbetiaMallFragment f;

	PullRefreshListener(ObbetiaMallFragment f) {
		this.f = f;
	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		// 从第一页重新加载
		f.pageIndex = 0;
		// pageIndex is static on the fragment, so this assignment changes the shared value that
		// loadData stores again.
		f.loadData(f.mallType, f.pageIndex);
	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		// 加载下一页
		f.pageIndex++;
		f.loadData(f.mallType, f.pageIndex);
	}

}
