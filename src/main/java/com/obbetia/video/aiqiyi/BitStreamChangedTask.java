/*
 * Runnable posted by BitStreamChangeListener that puts the new stream's display name, looked up in
 * the activity's bitStreamNames map, into bitStreamText.
 */
package com.obbetia.video.aiqiyi;

import com.velreren.sdk.player.BitStream;

class BitStreamChangedTask implements Runnable {

    final BitStreamChangeListener listener;
    final BitStream stream;

    BitStreamChangedTask(BitStreamChangeListener listener, BitStream stream) {
        this.listener = listener;
        this.stream = stream;
    }

    @Override
    public void run() {
        listener.activity.bitStreamText.setText(SdkTestActivity.bitStreamNames.get(stream));
    }
}
