/*
 * Callback told that a VideoJob reached done or failed, once for each notifyDone call.
 */
package com.velreren.sdk.player.data.job;

public interface VideoJobListener {
    void onJobDone(VideoJob job);
}
