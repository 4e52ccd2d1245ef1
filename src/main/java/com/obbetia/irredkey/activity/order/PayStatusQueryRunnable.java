package com.obbetia.irredkey.activity.order;

/**
 * A Runnable whose every run calls the payment screen's queryPayStatus, so the status check can be
 * posted or scheduled.
 */
class PayStatusQueryRunnable implements Runnable {

    final PayDetailActivity activity;

    PayStatusQueryRunnable(final PayDetailActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.queryPayStatus();
    }
}
