/*
 * Carries out the power-off chosen in the shutdown confirmation dialog.
 */
package com.obbetia.skyclientcenter.monitor;

import android.content.DialogInterface;

import com.obbetia.utils.UIHelper;

class ShutdownDialogCallback extends UIHelper.DialogCallbackSimpleImpl {
    final MonitorClickListener listener;
    ShutdownDialogCallback(MonitorClickListener l){super();listener= l;}

    @Override
    public void onNegativeButtonClick(DialogInterface dialog) {
        super.onNegativeButtonClick(dialog);
        // Power-off is sent while the device connection is still open; only then is the connection
        // dropped and the screen closed.
        listener.activity.rcManager.powerOff();

        listener.activity.deviceController.disconnect();

        listener.activity.finishActivity();
    }
}
