/*
 * Retries the coupon load when the tips view is tapped, switching the view to its loading state
 * first and then calling loadCoupons on the activity.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;

class CouponsTipsClickListener implements View.OnClickListener {
    final OrderCouponsActivity activity;

    CouponsTipsClickListener(OrderCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugLog.debug("OrderCouponsActivity", "load tips view clicked");
        this.activity.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        this.activity.loadCoupons();
    }
}
