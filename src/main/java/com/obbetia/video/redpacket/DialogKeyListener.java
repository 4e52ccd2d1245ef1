package com.obbetia.video.redpacket;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {

    final RedPacketDialog dialog;

    DialogKeyListener(RedPacketDialog dialog) {
        this.dialog = dialog;
    }

    // consumes the back key so the dialog can't be dismissed with it
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Both the down and up events of the back key are consumed; other keys pass through.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
