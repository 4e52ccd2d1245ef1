package com.obbetia.irredkey.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * "Use no coupon": closes the coupon list and tells the order form to drop its coupon.
 */
class CouponsExitClickListener implements View.OnClickListener {
    final OrderCouponsActivity activity;

    CouponsExitClickListener(OrderCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("is_use_coupon", false);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }
}
