/*
 * Posted by BitStreamInfoListener on a selection; sets bitStreamText to the selected stream's
 * display name, looked up in the activity's bitStreamNames map.
 */
package com.obbetia.video.aiqiyi;

import com.velreren.sdk.player.BitStream;

class SelectedBitStreamTask implements Runnable {

    final BitStreamInfoListener listener;
    final BitStream stream;

    SelectedBitStreamTask(BitStreamInfoListener listener, BitStream stream) {
        this.listener = listener;
        this.stream = stream;
    }

    @Override
    public void run() {
        listener.activity.bitStreamText.setText(SdkTestActivity.bitStreamNames.get(stream));
    }
}
