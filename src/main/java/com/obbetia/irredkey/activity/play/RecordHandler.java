/*
 * Runs on the activity's looper and turns each timer tick message (what == 1) into one more tenth
 * of a second on the RecordActivity display.
 */
package com.obbetia.irredkey.activity.play;

import android.os.Handler;
import android.os.Message;

class RecordHandler extends Handler {
    final RecordActivity activity;

    RecordHandler(RecordActivity kw) {
        activity = kw;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 1, the value RecordTimerTask sets, advances the count; other messages only
        // reach the base handler.
        switch (msg.what) {
            case 1:
                activity.elapsedTicks++;
                activity.updateTimeDisplay(activity.elapsedTicks);
                break;
        }

        super.handleMessage(msg);
    }
}
