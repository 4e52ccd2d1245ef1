/*
 * Query listener that ignores the cmd and passes every reply string straight to the activity's
 * handlePlayInfo, without logging it.
 */
package com.obbetia.skyclientcenter.monitor;

import com.obbetia.deservice.SRTAPIManagerBase;

class ResourceQueryListener implements SRTAPIManagerBase.OnQueryListener {

    final MonitorActivity activity;

    ResourceQueryListener(MonitorActivity monitorActivity) {
        this.activity = monitorActivity;
    }

    @Override
    public void onReceive(String cmd, String result) {
        this.activity.handlePlayInfo(result);
    }
}
