/*
 * Listener for the hall's red-packet dialog: opening requests a lottery draw for the given partner
 * through FragmentHall and records an analytics event, while closing takes no action.
 */
package com.obbetia.video.redpacket;

import com.obbetia.video.data.redpacket.PartnerInfo;
import com.umeng.analytics.MobclickAgent;

class HallRedPacketDialogListener implements RedPacketDialog.RedPacketDialogListener {

    final FragmentHall hall;

    HallRedPacketDialogListener(FragmentHall hall) {
        this.hall = hall;
    }

    @Override
    public void onOpen(PartnerInfo info) {
        hall.requestLottery(info);
        MobclickAgent.onEvent(hall.getContext(), "click_red_packet_open_red_packet");
    }

    @Override
    public void onClose(PartnerInfo info) {

    }
}
