/*
 * Listens for headset plug broadcasts and passes each plug-in or removal to
 * BaseActivity.onHeadSetStateChanged, along with whether the headset has a microphone.
 */
package com.obbetia.irredkey.activity.baseactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HeadsetPlugReceiver extends BroadcastReceiver {

    private final BaseActivity activity;

    HeadsetPlugReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            boolean hasMicrophone = intent.getIntExtra("microphone", 0) == 1;
            // If the "state" extra is missing, it defaults to -1, which matches neither branch, so
            // the broadcast is ignored. A "microphone" value of 1 means a microphone is present.
            int state = intent.getIntExtra("state", -1);
            if (state == 1) {
                // 已经接入
                activity.onHeadSetStateChanged(true, hasMicrophone);
            } else if (state == 0) {
                // 已拔出
                activity.onHeadSetStateChanged(false, hasMicrophone);
            }
        }
    }
}
