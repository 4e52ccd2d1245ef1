/*
 * Redraws the fragment's view when a broadcast this receiver is registered for arrives. It does so
 * only if the fragment has a remoter and a non-null code set was given at construction.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quaritra.iot.data.IACKeyCodeSet;

class LSACReceiver extends BroadcastReceiver {
    final IACKeyCodeSet codeSet;
    final LSACFragment fragment;

    LSACReceiver(LSACFragment fragment, IACKeyCodeSet codeSet) {
        this.fragment = fragment;
        this.codeSet = codeSet;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.remoter == null || codeSet == null) {
            return;
        }
        fragment.refreshView();
    }
}
