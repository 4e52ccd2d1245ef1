package com.obbetia.video.aiqiyi;

/**
 * Posted to the main-looper handler when diagnosis fails.
 */
class NetDiagnoseFailedTask implements Runnable {
    final NetDiagnoseListener2 netDiagnoseListener;

    NetDiagnoseFailedTask(NetDiagnoseListener2 outerclaz) {
        netDiagnoseListener = outerclaz;
    }

    @Override
    public void run() {
    }
}
