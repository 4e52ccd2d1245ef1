/*
 * Stores the wallet balance reported in hundredths and then re-renders the pay detail, passing
 * null as the detail.
 */
package com.obbetia.ttg.order;

class PayDiscountCallback extends TTGOrderPayActivity.BaseOrderCallback<Integer> {
    final TTGOrderPayActivity activity;

    PayDiscountCallback(TTGOrderPayActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Integer result) {
        activity.pendingDefault = true;
        if(result > 0) {
            // 250 becomes 2.5, while zero or less leaves the previous balance in place.
            activity.walletBalance = result / 100f;
        }
        TTGOrderPayActivity.showDetailFor(activity, null);
    }
}
