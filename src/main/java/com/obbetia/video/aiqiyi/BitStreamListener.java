/*
 * Receives bit stream callbacks from the player SDK and relays them to the MediaManager given at
 * construction. It updates the manager's bitStreams field and calls its notify methods, and each
 * callback is logged under one tag.
 */
package com.obbetia.video.aiqiyi;

import android.util.Log;

import com.velreren.sdk.player.BitStream;
import com.velreren.sdk.player.IMediaPlayer;

import java.util.List;

class BitStreamListener implements IMediaPlayer.OnBitStreamInfoListener {

    final MediaManager manager;

    BitStreamListener(MediaManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPlayableBitStreamListUpdate(IMediaPlayer player, List<BitStream> videoItems) {
        Log.d("QYMediaManager", "onPlayableBitStreamListUpdate(" + videoItems + ')');
        // Assigned before notifying, so code reading manager.bitStreams during the notification
        // sees the new list.
        manager.bitStreams = videoItems;
        manager.notifyBitStreamsChanged(videoItems);
    }

    @Override
    public void onBitStreamSelected(IMediaPlayer player, BitStream videoItem) {
        Log.d("QYMediaManager", "onBitStreamSelected(" + videoItem + ')');

        manager.handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onVipBitStreamListUpdate(IMediaPlayer player, List<BitStream> videoItems) {
        Log.d("QYMediaManager", "onVipBitStreamListUpdate(" + videoItems + ')');
        // Unlike the playable list, the VIP list is only passed on and is not saved in
        // manager.bitStreams.
        manager.notifyBitStreamsUpdated(videoItems);
    }
}
