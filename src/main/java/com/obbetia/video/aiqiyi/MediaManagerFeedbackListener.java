/*
 * Reports the end of a feedback upload both to logcat and to the manager's own message log, with
 * the same text in each.
 */
package com.obbetia.video.aiqiyi;

import android.util.Log;

import com.velreren.sdk.player.ISdkError;
import com.velreren.sdk.player.OnFeedbackFinishedListener;

/**
 * Logs the feedback outcome. The second success argument is logged under the ip label.
 */
class MediaManagerFeedbackListener implements OnFeedbackFinishedListener {
    final MediaManager manager;

    MediaManagerFeedbackListener(MediaManager mgr) {
        manager = mgr;
    }

    @Override
    public void onFailed(ISdkError sdkError) {
        // The text embeds the error's toString, so a null error shows as "null" rather than
        // throwing.
        String err = "mFeedbackFinishedListener.onFailed(" + sdkError + ")";
        Log.d("QYMediaManager", err);
        manager.logMessage(err);
    }

    @Override
    public void onSuccess(String feedbackId, String ip) {
        String msg = "mFeedbackFinishedListener.onSuccess(feedbackId=" + feedbackId + ", ip=" + ip + ")";
        Log.d("QYMediaManager", msg);
        manager.logMessage(msg);
    }
}
