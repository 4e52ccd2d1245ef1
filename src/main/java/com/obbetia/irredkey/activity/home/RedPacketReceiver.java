/*
 * Handles the red-packet image broadcast, which registerReceivers sends right after registering
 * this receiver. For that action it looks up operation position 15 from OpPositionManager and,
 * when it exists, reads its image URL. A null intent, or an intent with any other action, is
 * ignored.
 */
package com.obbetia.irredkey.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obbetia.irredkey.data.OperationPositionResp;
import com.obbetia.irredkey.helper.OpPositionManager;

class RedPacketReceiver extends BroadcastReceiver {
    final HomeActivityHelper owner;

    RedPacketReceiver(HomeActivityHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.obbetia.irredkey.ACTION_DOWN_REDPACKET_IMG".equals(intent.getAction())) {
            OperationPositionResp.OperationPosition redPacket =
                    OpPositionManager.getInstance().getOpPosition(15);
            if (redPacket != null) {
                redPacket.getImgUrl();
            }
        }
    }
}
