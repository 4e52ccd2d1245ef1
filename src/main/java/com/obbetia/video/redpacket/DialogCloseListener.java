/*
 * Click handler for the dialog's close button: logs a Umeng event chosen by the dialog type, then
 * passes partnerInfo to the listener's onClose if one is set, and dismisses the dialog.
 */
package com.obbetia.video.redpacket;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class DialogCloseListener implements View.OnClickListener {

    final RedPacketDialog dialog;

    DialogCloseListener(RedPacketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Type 3 records the close_ad event; every other type records close_red_packet.
        if (dialog.type == 3) {
            MobclickAgent.onEvent(dialog.getContext(), "click_red_packet_close_ad");
        } else {
            MobclickAgent.onEvent(dialog.getContext(), "click_red_packet_close_red_packet");
        }
        if (dialog.listener != null) {
            dialog.listener.onClose(dialog.partnerInfo);
        }
        dialog.dismiss();
    }
}
