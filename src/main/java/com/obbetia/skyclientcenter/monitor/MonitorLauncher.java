/*
 * Opens MonitorActivity when the shared device controller has a current device of a supported
 * type. With no current device it opens ConnectActivity instead, with an extra that tags
 * monitoring as the purpose.
 */
package com.obbetia.skyclientcenter.monitor;

import android.content.Context;
import android.content.Intent;

import com.obbetia.deservice.Device;
import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.skyclientcenter.connect.ConnectActivity;

public class MonitorLauncher {
    public static void openMonitor(Context ctx) {
        Device device = SKYDeviceController.sharedDevicesController().getCurrentDevice();
        if (device != null) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Any type not listed falls out of the switch, so nothing is started. Both intents set
            // FLAG_ACTIVITY_NEW_TASK, which lets ctx be a non-Activity context.
            switch (device.getType()) {
                case "linuxTV":
                case "AndroidTVNew":
                case "androidTV":
                case "skydgtv":
                case "TVPiTV":
                case "skycast":
                case "thirdPartTV":
                    ctx.startActivity(intent.setClass(ctx, MonitorActivity.class));
                    break;
            }
        } else {
            Intent intent = new Intent(ctx, ConnectActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("PURPOSE_FOR_CONNECTING", "PURPOSE_TO_MONITOR");
            ctx.startActivity(intent);
        }
    }

}
