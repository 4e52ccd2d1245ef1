/*
 * Receives bitstream list and selection callbacks from the player and forwards them into
 * SdkTestActivity. The playable list is stored on the activity and passed to updateBitStreamList,
 * and the VIP list goes to updateVipBitStreamList. A selection posts a SelectedBitStreamTask to
 * the handler, so the label change runs on that handler's thread.
 */
package com.obbetia.video.aiqiyi;

import android.util.Log;

import com.velreren.sdk.player.BitStream;
import com.velreren.sdk.player.IMediaPlayer;

import java.util.List;

class BitStreamInfoListener implements IMediaPlayer.OnBitStreamInfoListener {

    final SdkTestActivity activity;

    BitStreamInfoListener(SdkTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayableBitStreamListUpdate(IMediaPlayer mp,
                                              List<BitStream> bitStreams) {
        Log.d("SdkTestActivity", "onPlayableBitStreamListUpdate(" + bitStreams
                + ")");
        // Keeps the latest playable list on the activity as well as refreshing its item list.
        activity.playableBitStreams = bitStreams;
        activity.updateBitStreamList(bitStreams);
    }

    @Override
    public void onBitStreamSelected(IMediaPlayer mp, BitStream bitStream) {
        Log.d("SdkTestActivity", "onBitStreamSelected(" + bitStream + ")");
        activity.handler.post(new SelectedBitStreamTask(this, bitStream));
    }

    @Override
    public void onVipBitStreamListUpdate(IMediaPlayer mp,
                                         List<BitStream> bitStreams) {
        Log.d("SdkTestActivity", "onVipBitStreamListUpdate(" + bitStreams
                + ")");
        activity.updateVipBitStreamList(bitStreams);
    }
}
