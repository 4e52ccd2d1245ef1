/*
 * Shows a long toast with a fixed advertisement notice, using the listener's activity as the toast
 * context.
 */
package com.obbetia.video.aiqiyi;

import android.widget.Toast;

class AdToastTask implements Runnable {

    final MediaInfoListener listener;

    AdToastTask(MediaInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(listener.activity, "即将播放广告", Toast.LENGTH_LONG).show();
    }
}
