/*
 * Hears whether a network diagnosis succeeded, or the error it ended with.
 */
package com.velreren.sdk.player;

public interface OnNetDiagnoseFinishedListener {
    void onSuccess();

    void onFailed(ISdkError error);
}
