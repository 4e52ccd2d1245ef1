/*
 * Calls refreshMenu on its LeftMenuFragment for message 0 and ignores every other message code.
 */
package com.obbetia.irredkey.activity.fragment;

import android.os.Handler;
import android.os.Message;

class LeftMenuHandler
        extends Handler {
    final LeftMenuFragment fragment;

    /**
     * Messages are handled on the looper of the constructing thread.
     */
    LeftMenuHandler(LeftMenuFragment leftMenuFragment) {
        this.fragment = leftMenuFragment;
    }

    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.fragment.refreshMenu();
                break;
        }
    }
}
