/*
 * Runs on the Timer's background thread every tickInterval and posts a what == 1 message to
 * RecordActivity's handler, which updates the views on its own thread.
 */
package com.obbetia.irredkey.activity.play;

import android.os.Message;

import java.util.TimerTask;

class RecordTimerTask extends TimerTask {
    final RecordActivity activity;

    RecordTimerTask(RecordActivity kw) {
        activity = kw;
    }

    @Override
    public void run() {
        // Either branch gives a new Message for each tick; the field keeps the latest one so
        // stopTimer can read its what.
        if (activity.tickMessage == null) {
            activity.tickMessage = new Message();
        } else {
            activity.tickMessage = Message.obtain();
        }
        activity.tickMessage.what = 1;
        activity.handler.sendMessage(activity.tickMessage);
    }
}
