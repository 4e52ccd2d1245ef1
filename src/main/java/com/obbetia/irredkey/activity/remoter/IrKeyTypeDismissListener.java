/*
 * Dialog dismiss listener that calls IOTSDK.getIrKeyType() each time the dialog it is set on
 * closes.
 */
package com.obbetia.irredkey.activity.remoter;

import android.content.DialogInterface;

import com.quaritra.iot.api.simple.IOTSDK;

class IrKeyTypeDismissListener implements DialogInterface.OnDismissListener {

    final FragmentRemote remote;

    IrKeyTypeDismissListener(FragmentRemote remote) {
        this.remote = remote;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        IOTSDK.getIrKeyType();
    }

}
