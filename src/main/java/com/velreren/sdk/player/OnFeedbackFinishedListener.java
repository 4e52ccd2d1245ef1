/*
 * Hears a feedback post's outcome: its id and client IP, or an error.
 */
package com.velreren.sdk.player;

public interface OnFeedbackFinishedListener {
    void onSuccess(String feedbackId, String ip);

    void onFailed(ISdkError error);
}
