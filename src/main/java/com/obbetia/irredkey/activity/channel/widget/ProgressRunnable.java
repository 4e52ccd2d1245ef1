/*
 * When run, passes the stored time and the current TimeDiffUtils clock to the host's
 * splitRemaining, which recomputes the remaining countdown.
 */
package com.obbetia.irredkey.activity.channel.widget;

import com.obbetia.utils.android.TimeDiffUtils;

/**
 * 进度
 */
class ProgressRunnable implements Runnable {

    // 宿主
    final TimerTextView3 view;

    final long time;

    ProgressRunnable(TimerTextView3 view, long time) {
        this.view = view;
        this.time = time;
    }

    @Override
    public void run() {
        view.splitRemaining(time, TimeDiffUtils.getRightTime());
    }

}
