/*
 * Logs each buffer callback from the player and posts it to the manager's handler as its own task,
 * so start and end reach the handler's thread in the order they arrived.
 */
package com.obbetia.video.aiqiyi;

import android.util.Log;

import com.velreren.sdk.player.IMediaPlayer;

/**
 * Maps buffer start and end to main-thread progress updates of 0 and 100.
 */
class MediaManagerBufferListener implements IMediaPlayer.OnBufferChangedListener {
    final MediaManager manager;

    MediaManagerBufferListener(MediaManager mgr) {
        manager = mgr;
    }

    @Override
    public void onBufferStart(IMediaPlayer mediaPlayer) {
        Log.d("QYMediaManager", "onBufferStart");
        manager.handler.post(new BufferStartTask(this));
    }

    @Override
    public void onBufferEnd(IMediaPlayer mediaPlayer) {
        Log.d("QYMediaManager", "onBufferEnd");
        manager.handler.post(new BufferEndTask(this));
    }
}
