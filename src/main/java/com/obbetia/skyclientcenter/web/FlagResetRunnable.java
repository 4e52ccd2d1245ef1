/*
 * Posted 500 ms after a title change; clears flagSet only while flagPending is still true, i.e.
 * before ParseUrlCallback.onTitle clears it.
 */
package com.obbetia.skyclientcenter.web;

class FlagResetRunnable implements Runnable {
    final PushWebViewActivity activity;

    FlagResetRunnable(PushWebViewActivity pushWebViewActivity) {
        this.activity = pushWebViewActivity;
    }

    @Override
    public void run() {
        if (activity.flagPending && activity.flagSet) {
            activity.flagSet = false;
        }
    }
}
