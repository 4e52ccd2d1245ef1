/*
 * Ends a pause set up by DelayedTickRunnable by passing the parent's start time and the current
 * TimeDiffUtils clock to the host's splitRemaining.
 */
package com.obbetia.irredkey.activity.channel.widget;

import com.obbetia.utils.android.TimeDiffUtils;

/**
 * 恢复
 */
class ResumeTickRunnable implements Runnable {

    // 父级
    final DelayedTickRunnable parent;

    ResumeTickRunnable(DelayedTickRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.view.splitRemaining(parent.start, TimeDiffUtils.getRightTime());
    }

}
