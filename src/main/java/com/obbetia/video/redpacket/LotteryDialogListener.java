/*
 * Listener for the lottery result dialog: closing it reloads the user's property through
 * FragmentHall and updates the counter with the lottery's redpack_type and coin, while opening
 * does nothing.
 */
package com.obbetia.video.redpacket;

import com.obbetia.video.data.redpacket.Lottery;
import com.obbetia.video.data.redpacket.PartnerInfo;

class LotteryDialogListener implements RedPacketDialog.RedPacketDialogListener {

    final FragmentHall hall;
    final Lottery lottery;

    LotteryDialogListener(FragmentHall hall, Lottery lottery) {
        this.hall = hall;
        this.lottery = lottery;
    }

    @Override
    public void onOpen(PartnerInfo info) {

    }

    @Override
    public void onClose(PartnerInfo info) {
        hall.loadProperty();
        hall.updateCounter(lottery.redpack_type, lottery.coin);
    }
}
