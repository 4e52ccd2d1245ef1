/*
 * Drives paging in GetCouponsActivity from the pull-to-refresh gestures by setting its shared page
 * state before each request.
 */
package com.obbetia.irredkey.activity.user;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CouponsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    final GetCouponsActivity activity;

    CouponsRefreshListener(GetCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-down restarts at page 0 in replace mode, so the next reply replaces the list.
        activity.refreshing = true;
        activity.pageNumber = 0;
        activity.hasMore = true;
        activity.requestCoupons(activity.pageNumber, activity.activityId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-up switches to append mode. When hasMore is false, no request is sent and
        // RefreshEndRunnable ends the gesture after one second.
        activity.refreshing = false;
        if (activity.hasMore) {
            activity.pageNumber = activity.pageNumber + 1;
            activity.requestCoupons(activity.pageNumber, activity.activityId);
        } else {
            activity.refreshView.postDelayed(new RefreshEndRunnable(this), 1000);
        }
    }
}
