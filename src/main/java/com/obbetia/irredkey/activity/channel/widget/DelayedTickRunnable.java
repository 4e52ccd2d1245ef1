/*
 * Pauses the countdown by sending code 4 to the host handler. It then schedules a
 * ResumeTickRunnable for the moment the TimeDiffUtils clock reaches end; that runnable recomputes
 * the countdown from start.
 */
package com.obbetia.irredkey.activity.channel.widget;

import com.obbetia.utils.android.TimeDiffUtils;

/**
 * 暂停倒计时，到结束时间后恢复
 */
class DelayedTickRunnable implements Runnable {

    // 宿主
    final TimerTextView3 view;

    final long start;

    // 结束时间
    final long end;

    DelayedTickRunnable(TimerTextView3 view, long start, long end) {
        this.view = view;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        view.handler.sendEmptyMessage(4);
        view.handler.postDelayed(new ResumeTickRunnable(this), end - TimeDiffUtils.getRightTime());
    }

}
