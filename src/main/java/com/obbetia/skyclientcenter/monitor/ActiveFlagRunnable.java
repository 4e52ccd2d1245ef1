/*
 * Sets the shared enabled flag of the MonitorManager to true whenever it is run.
 */
package com.obbetia.skyclientcenter.monitor;

class ActiveFlagRunnable implements Runnable {
    final MonitorManager state;
    ActiveFlagRunnable(MonitorManager m){state = m;}

    @Override
    public void run() {
        state.enabled = true;
    }
}
