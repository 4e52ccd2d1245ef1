/*
 * Starts a new channel request when the user pulls to refresh.
 */
package com.obbetia.irredkey.activity.channel;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

// package-private
class ScrollRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    private final ChannelActivity activity;

    ScrollRefreshListener(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Setting the flag before the request lets the response handler answer a failed refresh
        // with a toast while keeping the content already shown.
        activity.refreshing = true;
        activity.requestData();
    }
}
