/*
 * Re-enables the stand-by button when run. Because it touches a view, it must run on the UI
 * thread.
 */
package com.obbetia.skyclientcenter.monitor;

import com.zcl.zredkey.R;

class StandByEnableRunnable implements Runnable {
    final MonitorActivity activity;

    StandByEnableRunnable(MonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.stand_by_button).setEnabled(true);
    }
}
