/*
 * Rebuilds the activity's bitStreamItems from a bitstream list: a fixed prompt entry comes first,
 * then the display name of each stream found in bitStreamNames.
 */
package com.obbetia.video.aiqiyi;

import com.velreren.sdk.player.BitStream;

import java.util.List;

class FreeStreamListTask implements Runnable {

    final SdkTestActivity activity;
    final List streams;

    FreeStreamListTask(SdkTestActivity activity, List streams) {
        this.activity = activity;
        this.streams = streams;
    }

    @Override
    public void run() {
        activity.bitStreamItems.clear();
        activity.bitStreamItems.add("请选择码流");
        for (BitStream bitStream : (List<BitStream>) streams) {
            String name = SdkTestActivity.bitStreamNames.get(bitStream);
            // Unnamed streams are skipped, so the items can number fewer than the streams plus
            // one.
            if (null != name) {
                activity.bitStreamItems.add(name);
            }
        }
    }
}
