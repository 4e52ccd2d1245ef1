package com.obbetia.skyclientcenter.monitor;

import com.obbetia.deservice.SRTAPIManagerBase;
import com.obbetia.utils.Logger;

/**
 * Logs each query reply and forwards it to the activity through handleStatusUpdate, whatever the
 * cmd.
 */
class CommandQueryListener implements SRTAPIManagerBase.OnQueryListener {

    final MonitorActivity activity;

    CommandQueryListener(MonitorActivity monitorActivity) {
        this.activity = monitorActivity;
    }

    @Override
    public void onReceive(String cmd, String result) {
        Logger.d(MonitorActivity.TAG, "cmd:" + cmd + "\nvalue:" + result);
        this.activity.handleStatusUpdate(result);
    }

}
