/*
 * Runnable that calls the static credits listener's onLogin with the activity's web view and its
 * current URL; it holds the activity directly rather than a bridge.
 */
package com.obbetia.irredkey.activity;

class CreditRefreshTask implements Runnable {

    private final CreditActivity activity;

    CreditRefreshTask(CreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CreditActivity.creditsListener.onLogin(this.activity.webView, this.activity.webView.getUrl());
    }
}
