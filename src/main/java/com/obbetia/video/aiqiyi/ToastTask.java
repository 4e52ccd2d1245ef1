/*
 * Shows a long toast of a fixed message in the activity when run, so callers can post the toast to
 * a handler thread.
 */
package com.obbetia.video.aiqiyi;

import android.widget.Toast;

class ToastTask implements Runnable {

    final SdkTestActivity activity;
    final String message;

    ToastTask(SdkTestActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
