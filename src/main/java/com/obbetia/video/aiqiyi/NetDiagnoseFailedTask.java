/*
 * Runnable that holds a MediaManagerNetDiagnoseListener; its run body is empty, so running it has
 * no effect.
 */
package com.obbetia.video.aiqiyi;

class NetDiagnoseFailedTask implements Runnable {
    final MediaManagerNetDiagnoseListener netDiagnoseListener;

    NetDiagnoseFailedTask(MediaManagerNetDiagnoseListener listener) {
        netDiagnoseListener = listener;
    }

    @Override
    public void run() {
    }
}
