/*
 * Runs on a Timer thread and calls the host's decrementSecond on each run while running is true.
 * It then posts code 2 to the host handler while any time remains, or code 3 once it reaches zero,
 * so all display work happens on the handler's thread. When running is false, the task cancels
 * itself instead.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时任务
 */
class TickTask extends TimerTask {

    // 定时器文本视图
    final TimerTextView3 timer;

    TickTask(TimerTextView3 timer) {
        super();
        this.timer = timer;
    }

    @Override
    public void run() {
        if (timer.running) {
            timer.decrementSecond();
            // A sum above zero sends 2; for example, 0 days 0:00:01 sums to 1.
            if (
                    (
                            timer.days
                                    + timer.hours
                                    + timer.minutes
                                    + timer.seconds)
                            > 0) {
                Message msg = Message.obtain();
                msg.what = 2;
                timer.handler.sendMessage(msg);
            } else {
                Message msg = Message.obtain();
                msg.what = 3;
                timer.handler.sendMessage(msg);
            }
        } else {
            // Once running is false, the task cancels itself, and cancels its own timer and clears
            // both references while they still belong to this task.
            cancel();
            Timer t = timer.timer;
            // The identity check keeps a task that is no longer the host's current one from
            // cancelling a newer timer or clearing its reference.
            if (t != null && timer.timerTask == this) {
                t.cancel();
                timer.timer = null;
            }
            if (timer.timerTask == this) {
                timer.timerTask = null;
            }
        }

    }
}
