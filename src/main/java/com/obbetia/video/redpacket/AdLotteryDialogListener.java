/*
 * Handles the buttons of a red-packet dialog tied to one Lottery: either button shows
 * FragmentHall's result dialog for that lottery, while opening first launches the partner's
 * adver_web_url and afterwards sets the hall's propertyLoaded flag, which closing leaves
 * unchanged.
 */
package com.obbetia.video.redpacket;

import com.obbetia.utils.UIHelper;
import com.obbetia.video.data.redpacket.Lottery;
import com.obbetia.video.data.redpacket.PartnerInfo;

class AdLotteryDialogListener implements RedPacketDialog.RedPacketDialogListener {

    final FragmentHall hall;
    final Lottery lottery;

    AdLotteryDialogListener(FragmentHall hall, Lottery lottery) {
        this.hall = hall;
        this.lottery = lottery;
    }

    @Override
    public void onOpen(PartnerInfo info) {
        UIHelper.startActivityByURL(hall.getActivity(), info.adver_web_url);
        hall.showResultDialog(info, lottery);
        hall.propertyLoaded = true;
    }

    @Override
    public void onClose(PartnerInfo info) {
        hall.showResultDialog(info, lottery);
    }
}
