/*
 * Animates PushWebViewActivity's 0–1000 progress bar toward the real load progress. Every 10 ms it
 * adds 10, or 2 once the bar is ahead of loadProgress·10. It holds at 950 and then polls every 200
 * ms until hideProgress hides the bar.
 */
package com.obbetia.skyclientcenter.web;

import android.view.View;

class ProgressRunnable implements Runnable {
    final PushWebViewActivity activity;

    ProgressRunnable(PushWebViewActivity loaded) {
        this.activity = loaded;
    }

    @Override
    public void run() {
        int progress = activity.progressBar.getProgress();
        int p = 10;
        // E.g. at 45 % loaded the target is 450, so a bar at 460 creeps by 2 and a bar at 300
        // jumps by 10.
        if (progress > activity.loadProgress * 10) {
            p = 2;
        }
        boolean complete = false;
        if (progress + p >= 950 && activity.progressBar.getVisibility() == View.VISIBLE) {
            activity.progressBar.setProgress(950);
            complete = true;
        } else {
            activity.progressBar.incrementProgressBy(p);
        }
        if (activity.progressBar.getVisibility() == View.VISIBLE && progress < 1000) {
            if (complete) {
                activity.handler.postDelayed(this, 200);
            } else {
                activity.handler.postDelayed(this, 10);
            }
        }
    }
}
