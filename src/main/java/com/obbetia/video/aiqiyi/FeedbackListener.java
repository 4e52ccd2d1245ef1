/*
 * Reports the outcome of a feedback submission: on both failure and success it builds one detail
 * string, logs it and shows it through the activity's showMessage.
 */
package com.obbetia.video.aiqiyi;

import android.util.Log;

import com.velreren.sdk.player.ISdkError;
import com.velreren.sdk.player.OnFeedbackFinishedListener;

class FeedbackListener implements OnFeedbackFinishedListener {

    final SdkTestActivity activity;

    FeedbackListener(SdkTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(ISdkError error) {
        String detailMsg = "mFeedbackFinishedListener.onFailed(" + error + ")";
        Log.d("SdkTestActivity", detailMsg);
        activity.showMessage(detailMsg);
    }

    @Override
    public void onSuccess(String feedbackID, String upgdateID) {
        String detailMsg = "mFeedbackFinishedListener.onSuccess(feedbackId=" + feedbackID
                + ", ip=" + upgdateID + ")";
        Log.d("SdkTestActivity", detailMsg);
        activity.showMessage(detailMsg);
    }
}
