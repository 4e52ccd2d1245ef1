package com.obbetia.video.aiqiyi;

import android.util.Log;

import com.velreren.sdk.player.ISdkError;
import com.velreren.sdk.player.OnNetDiagnoseFinishedListener;

/**
 * Logs the diagnosis result and hands it to the main looper.
 */
class NetDiagnoseListener2 implements OnNetDiagnoseFinishedListener {
    final MediaManager manager;

    NetDiagnoseListener2(MediaManager mgr) {
        manager = mgr;
    }

    @Override
    public void onSuccess() {
        Log.d("QYMediaManager", "onSuccess");
        manager.handler.post(new NetDiagnoseSuccessTask2(this));
    }

    @Override
    public void onFailed(ISdkError sdkError) {
        Log.d("QYMediaManager", "onFailed:" + sdkError);
        manager.handler.post(new NetDiagnoseFailedTask(this));
    }
}
