/*
 * Click handler for the dialog's open-ad button: records a Umeng analytics event, hands the
 * dialog's partnerInfo to its listener's onOpen when a listener is set, and dismisses the dialog
 * either way.
 */
package com.obbetia.video.redpacket;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class AdOpenClickListener implements View.OnClickListener {

    final RedPacketDialog dialog;

    AdOpenClickListener(RedPacketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(dialog.getContext(), "click_red_packet_open_ad");
        if (dialog.listener != null) {
            dialog.listener.onOpen(dialog.partnerInfo);
        }
        dialog.dismiss();
    }
}
