/*
 * Handler held by the monitor activity. handleMessage reads the message code and does nothing else
 * with it.
 */
package com.obbetia.skyclientcenter.monitor;

import android.os.Handler;
import android.os.Message;

class MonitorHandler extends Handler {

    final MonitorActivity activity;
    MonitorHandler(MonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
    }
};
