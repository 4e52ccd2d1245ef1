/*
 * Shows a long toast with caller-supplied text; MediaInfoListener posts it through the activity
 * handler with its degrade message.
 */
package com.obbetia.video.aiqiyi;

import android.widget.Toast;

class CartonToastTask implements Runnable {

    final MediaInfoListener listener;
    final String text;

    CartonToastTask(MediaInfoListener listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(listener.activity, text, Toast.LENGTH_LONG).show();
    }
}
