/*
 * Click handler that passes the dialog's partnerInfo to its listener's onOpen, when a listener is
 * set, and then dismisses the dialog without recording any analytics event.
 */
package com.obbetia.video.redpacket;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {

    final RedPacketDialog dialog;

    DialogCloseClickListener(RedPacketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onOpen(dialog.partnerInfo);
        }
        dialog.dismiss();
    }
}
