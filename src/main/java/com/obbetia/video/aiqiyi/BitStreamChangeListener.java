/*
 * Reacts to player bitstream switches: a finished switch is logged, and a BitStreamChangedTask is
 * posted to the activity's handler to refresh the displayed stream name.
 */
package com.obbetia.video.aiqiyi;

import android.util.Log;

import com.velreren.sdk.player.BitStream;
import com.velreren.sdk.player.IMediaPlayer;

class BitStreamChangeListener implements IMediaPlayer.OnBitStreamChangeListener {

    final SdkTestActivity activity;

    BitStreamChangeListener(SdkTestActivity activity) {
        this.activity = activity;
    }

    /**
     * The before-switch notice is ignored; only the completed switch updates the UI.
     */
    @Override
    public void OnBitStreamChanging(BitStream bitStreamBeforeSwitch, BitStream bitStreamAfterSwitch) {
    }

    @Override
    public void OnBitStreamChanged(BitStream bitStream) {
        Log.d("SdkTestActivity",
                "onBitStreamSelected(" + bitStream + ")");
        activity.handler.post(new BitStreamChangedTask(this, bitStream));
    }
}
