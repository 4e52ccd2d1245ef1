/*
 * Records whether the current media is a preview as soon as the player reports it, writing
 * straight to the manager's field on the callback's thread and logging the same values.
 */
package com.obbetia.video.aiqiyi;

import android.util.Log;

import com.velreren.sdk.player.IMediaPlayer;

/**
 * Sets manager.previewing, which onCompleted reads. The end time is logged in seconds.
 */
class MediaManagerPreviewInfoListener implements IMediaPlayer.OnPreviewInfoListener {
    final MediaManager manager;

    MediaManagerPreviewInfoListener(MediaManager mgr) {
        manager = mgr;
    }

    @Override
    public void onPreviewInfoReady(IMediaPlayer player, boolean preview, int previewEndtime) {
        Log.d("QYMediaManager", "onPreviewInfoReady: isPreview=" + preview + ", previewEndTimeInSecond=" + previewEndtime);
        // Overwritten on every report, so the latest call wins.
        manager.previewing = preview;
        manager.logMessage("isPreview=" + preview + ", previewEndTimeInSecond=" + previewEndtime);
    }
}
