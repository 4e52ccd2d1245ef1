/*
 * Retries the coupon load when the tip view is tapped. It resets GetCouponsActivity to page 0 in
 * replace mode with more pages assumed, and shows the loading tip before the request goes out.
 */
package com.obbetia.irredkey.activity.user;

import android.view.View;
import com.obbetia.irredkey.activity.views.LoadTipsView;

class CouponsRetryListener implements View.OnClickListener {

    final GetCouponsActivity activity;

    CouponsRetryListener(GetCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pageNumber = 0;
        activity.hasMore = true;
        activity.refreshing = true;
        activity.loadTipsView.setVisibility(View.VISIBLE);
        activity.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        activity.requestCoupons(activity.pageNumber, activity.activityId);
    }
}
