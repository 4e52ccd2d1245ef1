/*
 * Rebuilds the activity's vipBitStreamItems from a list of paid bitstreams: a fixed header entry
 * comes first, then each stream's display name from bitStreamNames.
 */
package com.obbetia.video.aiqiyi;

import com.velreren.sdk.player.BitStream;

import java.util.List;

class PaidStreamListTask implements Runnable {

    final SdkTestActivity activity;
    final List streams;

    PaidStreamListTask(SdkTestActivity activity, List streams) {
        this.activity = activity;
        this.streams = streams;
    }

    @Override
    public void run() {
        activity.vipBitStreamItems.clear();
        activity.vipBitStreamItems.add("付费码流列表");
        List<BitStream> playableVipList = streams;
        for (BitStream bitStream : playableVipList) {
            String name = SdkTestActivity.bitStreamNames.get(bitStream);
            // Streams missing from the name map add no entry; an empty list leaves only the
            // header.
            if (null != name) {
                activity.vipBitStreamItems.add(name);
            }
        }

    }
}
