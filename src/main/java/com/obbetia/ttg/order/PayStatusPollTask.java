/*
 * Runnable that queries the WeChat pay status for the activity's current orderCode, and it skips
 * the query when orderModel is null.
 */
package com.obbetia.ttg.order;

class PayStatusPollTask implements Runnable {
    final TTGOrderPayActivity activity;

    PayStatusPollTask(TTGOrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.orderModel != null) {
            activity.orderModel.getWXPayOrderStatus(activity.orderCode, activity.payCallback);
        }
    }
}
