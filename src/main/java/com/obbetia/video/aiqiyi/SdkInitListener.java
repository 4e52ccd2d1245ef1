/*
 * Handles SDK initialization results: success shows a toast, sets sdkInitialized and calls
 * onSdkReady; failure may schedule message 103, which PlayTimeHandler turns back into initSdk.
 */
package com.obbetia.video.aiqiyi;

import android.os.Message;
import android.widget.Toast;

import com.velreren.sdk.player.PlayerSdk;

class SdkInitListener implements PlayerSdk.OnInitializedListener {

    final SdkTestActivity activity;

    SdkInitListener(SdkTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Toast.makeText(activity, "QiyiSdk init success!", Toast.LENGTH_SHORT)
                .show();
        activity.sdkInitialized = true;
        activity.onSdkReady();
    }

    @Override
    public void onFailed(int what, int extra) {
        // schedule a retry of the sdk init depending on the error code
        Message msg = activity.handler.obtainMessage(103);
        // A delay of -1 means no retry; error -301 waits 30 s, while -300 and -302 wait 10 s, e.g.
        // -300 gives 10000 ms.
        int delay = -1;
        if (what == -301) {
            delay = 30 * 1000;
        } else if (what == -300 || what == -302) {
            delay = 10 * 1000;
        }
        if (delay >= 0) {
            activity.handler.sendMessageDelayed(msg, delay);
        }
        // The toast prints -1 as the delay when no retry was scheduled.
        Toast.makeText(
                activity,
                "QiyiSdk init fail: what=" + what + ", retry in  ="
                        + delay + "ms", Toast.LENGTH_LONG).show();

    }
}
