/*
 * Forwards clicks on the coupon button of CashCouponActivity to its submitCoupon method; clicks
 * from any other view id are ignored.
 */
package com.obbetia.irredkey.activity.user;

import android.view.View;

import com.zcl.zredkey.R;

class CouponButtonListener implements View.OnClickListener {

    final CashCouponActivity activity;

    CouponButtonListener(CashCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_coupons:
                activity.submitCoupon();
                break;
            default:
                break;
        }
    }
}
