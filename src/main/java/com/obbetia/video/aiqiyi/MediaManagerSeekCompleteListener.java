package com.obbetia.video.aiqiyi;

import android.util.Log;

import com.velreren.sdk.player.IMediaPlayer;

/**
 * MediaManager's seek listener: a finished seek only moves the shown position.
 */
class MediaManagerSeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {
    final MediaManager manager;

    MediaManagerSeekCompleteListener(MediaManager mgr) {
        manager = mgr;
    }

    @Override
    public void onSeekCompleted(IMediaPlayer mp) {
        Log.d("QYMediaManager", "onSeekCompleted");
        manager.refreshPosition();
    }
}
