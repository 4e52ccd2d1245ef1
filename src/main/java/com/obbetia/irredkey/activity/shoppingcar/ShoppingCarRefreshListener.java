/*
 * Pull-to-refresh callback that marks the activity as refreshing, so that a failed request also
 * shows a toast, and then requests the cart data again.
 */
package com.obbetia.irredkey.activity.shoppingcar;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShoppingCarRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{
	final ShoppingCarActivity activity;
	ShoppingCarRefreshListener(ShoppingCarActivity activity){
		this.activity = activity;
	}
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.isRefreshing = true;
		activity.requestData();
		
	}
	
}
