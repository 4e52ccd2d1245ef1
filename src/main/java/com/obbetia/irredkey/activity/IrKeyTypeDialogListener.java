/*
 * Applies the infrared key mode picked in a dialog, then updates the settings label and saves the
 * choice. Index 0 restores automatic detection; 1 and 2 force a key type. Any other index is
 * treated as 0. The saved index must line up with activity.irModeNames, because the same value
 * selects the label text.
 */
package com.obbetia.irredkey.activity;

import android.content.DialogInterface;
import android.util.Log;

import com.quaritra.iot.ControlDeviceManager;
import com.quaritra.iot.Managers;
import com.quaritra.iot.api.simple.IOTSDK;
import com.obbetia.irredkey.prefs.IrModeSettings;
import com.obbetia.utils.android.ToastUtils;

class IrKeyTypeDialogListener implements DialogInterface.OnClickListener {
    final SetupActivity activity;

    IrKeyTypeDialogListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d(activity.logTag, "which: " + which);
        ControlDeviceManager ctrlDeviceManager = IOTSDK
                .getCtrlDeviceManager();
        switch (which) {
            // Automatic mode clears the forced type and then stops and restarts the transmitter.
            // The forced-type cases below do not restart it.
            case 0:
                ctrlDeviceManager.getTransmitBase().clearForcedIrType();
                ctrlDeviceManager.getTransmitBase().stop();
                ctrlDeviceManager.getTransmitBase().start();
                ToastUtils.showGlobalLong("自动模式设置成功...");
                break;
            case 1:
                // Forced modes only set the key type on the transmitter and show a toast.
                ctrlDeviceManager.getTransmitBase().forceSetIrKeyType(
                        Managers.IrKeyType.Kiwik);
                ToastUtils.showGlobalLong("学习版设置成功...");
                break;
            case 2:
                ctrlDeviceManager.getTransmitBase().forceSetIrKeyType(
                        Managers.IrKeyType.SkyNoLean);
                ToastUtils.showGlobalLong("非学习版设置成功...");
                break;
            default:
                // Resetting which to 0 keeps the irModeNames lookup in range and saves automatic
                // mode for unknown indexes, with no toast.
                which = 0;
                ctrlDeviceManager.getTransmitBase().clearForcedIrType();
                ctrlDeviceManager.getTransmitBase().stop();
                ctrlDeviceManager.getTransmitBase().start();
                break;
        }
        activity.irModeValueView.setText(activity.irModeNames[which]);
        IrModeSettings.getInstance().saveIrMode(which);
        dialog.dismiss();
    }
}
