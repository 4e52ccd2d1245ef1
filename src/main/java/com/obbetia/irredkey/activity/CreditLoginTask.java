/*
 * Runnable posted by the JavaScript bridge that calls the credits listener's onLogin with the web
 * view and the URL it currently shows.
 */
package com.obbetia.irredkey.activity;

class CreditLoginTask implements Runnable {

    private final CreditJsBridge bridge;

    CreditLoginTask(CreditJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        final CreditActivity activity = this.bridge.activity;
        CreditActivity.creditsListener.onLogin(activity.webView, activity.webView.getUrl());
    }
}
