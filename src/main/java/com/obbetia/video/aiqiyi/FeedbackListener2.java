package com.obbetia.video.aiqiyi;

import android.util.Log;

import com.velreren.sdk.player.ISdkError;
import com.velreren.sdk.player.OnFeedbackFinishedListener;

/**
 * Logs the feedback outcome. The second success argument is logged under the ip label.
 */
class FeedbackListener2 implements OnFeedbackFinishedListener {
    final MediaManager manager;

    FeedbackListener2(MediaManager mgr) {
        manager = mgr;
    }

    @Override
    public void onFailed(ISdkError sdkError) {
        String err = "mFeedbackFinishedListener.onFailed(" + sdkError + ")";
        Log.d("QYMediaManager", err);
        manager.logMessage(err);
    }

    @Override
    public void onSuccess(String fc, String fee) {
        String msg = "mFeedbackFinishedListener.onSuccess(feedbackId=" + fc + ", ip=" + fee + ")";
        Log.d("QYMediaManager", msg);
        manager.logMessage(msg);
    }
}
