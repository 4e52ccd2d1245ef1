/*
 * Receives the result of a network diagnosis, logs it, and posts NetDiagnoseSuccessTask or
 * NetDiagnoseFailTask to the activity handler; each task updates netDiagnoseText and shows a
 * toast.
 */
package com.obbetia.video.aiqiyi;

import android.util.Log;

import com.velreren.sdk.player.ISdkError;
import com.velreren.sdk.player.OnNetDiagnoseFinishedListener;

class NetDiagnoseListener implements OnNetDiagnoseFinishedListener {

    final SdkTestActivity activity;

    NetDiagnoseListener(SdkTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Log.d("SdkTestActivity", "onSuccess");
        activity.handler.post(new NetDiagnoseSuccessTask(this));
    }

    @Override
    public void onFailed(ISdkError error) {
        // The error is only logged; the posted failure task shows a fixed message.
        Log.d("SdkTestActivity", "onFailed:" + error);
        activity.handler.post(new NetDiagnoseFailTask(this));
    }
}
