/*
 * Runnable posted by the JavaScript bridge that passes the refresh message and the activity's web
 * view to the static credits listener's onLocalRefresh callback.
 */
package com.obbetia.irredkey.activity;

class CreditLocalRefreshTask implements Runnable {

    private final CreditJsBridge bridge;
    private final String message;

    CreditLocalRefreshTask(CreditJsBridge bridge, String message) {
        this.bridge = bridge;
        this.message = message;
    }

    @Override
    public void run() {
        final CreditActivity activity = this.bridge.activity;
        CreditActivity.creditsListener.onLocalRefresh(activity.webView, message);
    }
}
