package com.obbetia.video.aiqiyi;

import android.util.Log;

import com.velreren.sdk.player.IMediaPlayer;

/**
 * Logs the size of the picture the player reports; the surface follows its container's layout.
 */
class VideoSizeChangedListener implements IMediaPlayer.OnVideoSizeChangedListener {
    final MediaManager manager;

    VideoSizeChangedListener(MediaManager manager) {
        this.manager = manager;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height) {
        Log.d("QYMediaManager", "onVideoSizeChanged(" + width + ", " + height + ")");
    }
}
