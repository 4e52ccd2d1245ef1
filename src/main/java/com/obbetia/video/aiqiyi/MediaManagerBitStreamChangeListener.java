/*
 * Receives a MediaManager's bitstream events and posts a task carrying this listener to the
 * manager's handler, so the follow-up runs on the handler's thread and not the caller's.
 */
package com.obbetia.video.aiqiyi;

import android.util.Log;

import com.velreren.sdk.player.BitStream;
import com.velreren.sdk.player.IMediaPlayer;

/**
 * Changing events are ignored. Changed events are logged and handed to the main looper.
 */
class MediaManagerBitStreamChangeListener implements IMediaPlayer.OnBitStreamChangeListener {
    final MediaManager manager;

    MediaManagerBitStreamChangeListener(MediaManager mgr) {
        manager = mgr;
    }

    @Override
    public void OnBitStreamChanging(BitStream old, BitStream newOne) {

    }

    @Override
    public void OnBitStreamChanged(BitStream bitstream) {
        Log.d("QYMediaManager", "onBitStreamSelected(" + bitstream + ")");
        // The task reaches the manager through this listener's field.
        manager.handler.post(new MediaManagerBitStreamChangedTask(this));
    }
}
