/*
 * Starts a module request on pull-to-refresh and sets the fragment's refreshing flag, which
 * HomeDataHandler clears when the reply arrives.
 */
package com.obbetia.irredkey.activity.mall;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	final FragmentMall fragment;
	RefreshListener (FragmentMall fragment){
		this.fragment=fragment;
	}
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		fragment.refreshing = true;
		fragment.requestHomeData();
	}
}
