/*
 * Turns the two outcomes of a network diagnosis into tasks posted to the manager's handler; each
 * outcome is logged first, and failure posts a different task class than success.
 */
package com.obbetia.video.aiqiyi;

import android.util.Log;

import com.velreren.sdk.player.ISdkError;
import com.velreren.sdk.player.OnNetDiagnoseFinishedListener;

/**
 * Logs the diagnosis result and hands it to the main looper.
 */
class MediaManagerNetDiagnoseListener implements OnNetDiagnoseFinishedListener {
    final MediaManager manager;

    MediaManagerNetDiagnoseListener(MediaManager mgr) {
        manager = mgr;
    }

    @Override
    public void onSuccess() {
        Log.d("QYMediaManager", "onSuccess");
        manager.handler.post(new MediaManagerNetDiagnoseSuccessTask(this));
    }

    @Override
    public void onFailed(ISdkError sdkError) {
        Log.d("QYMediaManager", "onFailed:" + sdkError);
        // The error only reaches the log; the posted task gets this listener alone.
        manager.handler.post(new NetDiagnoseFailedTask(this));
    }
}
