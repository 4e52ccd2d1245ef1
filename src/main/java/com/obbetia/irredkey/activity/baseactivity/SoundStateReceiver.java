package com.obbetia.irredkey.activity.baseactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

/**
 * Receives the ringer mode changes (sound on, vibrate, silent) for its screen and logs them under
 * the screen's tag; the headset IR dongle needs the sound on.
 */
class SoundStateReceiver extends BroadcastReceiver {
    private final BaseActivity activity;

    SoundStateReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(intent.getAction())) {
            Log.d(activity.mTag, "ringer mode: " + intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, -1));
        }
    }
}
