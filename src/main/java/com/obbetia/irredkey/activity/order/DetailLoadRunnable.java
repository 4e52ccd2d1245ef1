package com.obbetia.irredkey.activity.order;

class DetailLoadRunnable implements Runnable {

    final PayDetailActivity activity;

    DetailLoadRunnable(final PayDetailActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.queryPayStatus();
    }
}
