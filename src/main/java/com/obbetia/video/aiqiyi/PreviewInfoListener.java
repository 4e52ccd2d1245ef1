/*
 * Stores the player's preview flag on the activity, where PlayerStateListener reads it at
 * completion, and shows the flag and the preview end time in seconds.
 */
package com.obbetia.video.aiqiyi;

import android.util.Log;

import com.velreren.sdk.player.IMediaPlayer;

class PreviewInfoListener implements IMediaPlayer.OnPreviewInfoListener {

    final SdkTestActivity activity;

    PreviewInfoListener(SdkTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreviewInfoReady(IMediaPlayer mp, boolean isPreview,
                                   int previewEndTimeInSecond) {
        Log.d("SdkTestActivity", "onPreviewInfoReady: isPreview=" + isPreview
                + ", previewEndTimeInSecond=" + previewEndTimeInSecond);
        activity.isPreview = isPreview;
        // For example, true and 360 show isPreview=true, previewEndTimeInSecond=360.
        activity.showMessage("isPreview=" + isPreview
                + ", previewEndTimeInSecond=" + previewEndTimeInSecond);
    }
}
