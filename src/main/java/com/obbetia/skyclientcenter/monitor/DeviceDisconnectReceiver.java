/*
 * Closes the monitor screen when the device-disconnected broadcast arrives and shows a long toast
 * saying the connection was lost.
 */
package com.obbetia.skyclientcenter.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obbetia.skyclientcenter.tvpie.utils.SkyBroadcast;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class DeviceDisconnectReceiver extends BroadcastReceiver {
    final MonitorActivity activity;
    DeviceDisconnectReceiver(MonitorActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the disconnect action is handled; any other action that reaches this receiver is
        // ignored.
        if (intent.getAction().equals(SkyBroadcast.SkyAction.DEVICE_DISCONNECTED.toString())) {
            activity.finish();
            ToastUtils.showGlobalLong(R.string.disconnected_ticket);
        }
    }
}
