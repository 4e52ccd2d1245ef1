/*
 * Runnable posted by the JavaScript bridge that hands the copied-code message and the activity's
 * web view to the static credits listener's onCopyCode callback.
 */
package com.obbetia.irredkey.activity;

class CreditCopyCodeTask implements Runnable {

    private final CreditJsBridge bridge;
    private final String message;

    CreditCopyCodeTask(CreditJsBridge bridge, String message) {
        this.bridge = bridge;
        this.message = message;
    }

    @Override
    public void run() {
        final CreditActivity activity = this.bridge.activity;
        CreditActivity.creditsListener.onCopyCode(activity.webView, message);
    }
}
