/*
 * Loads the next page of nearby stores on each refresh by adding one to activity.pageIndex and
 * requesting that page. For example, from pageIndex 1 it requests page 2.
 */
package com.obbetia.irredkey.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NearStoreLoadMoreListener implements PullToRefreshBase.OnRefreshListener<ListView>{

	final NearStoreActivity activity;
	
	NearStoreLoadMoreListener(NearStoreActivity activity){
		
		this.activity = activity;
	}
	
	@Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.pageIndex++;
		activity.loadStores(activity.pageIndex);
    }

}
