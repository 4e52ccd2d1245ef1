/*
 * Reloads the address list on pull-to-refresh. It first raises showToastOnRefresh, so
 * AddressListHandler reports a failure as a toast instead of replacing the list with the tips
 * view.
 */
package com.obbetia.irredkey.activity.address;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AddressPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final AddressListActivity activity;

    AddressPullRefreshListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.showToastOnRefresh = true;
        activity.loadAddressList();
    }
}
