package com.obbetia.video.aiqiyi;

/**
 * Posted to the main-looper handler when diagnosis succeeds.
 */
class NetDiagnoseSuccessTask2 implements Runnable {
    final NetDiagnoseListener2 netDiagnoseListener;

    NetDiagnoseSuccessTask2(NetDiagnoseListener2 mgr) {
        netDiagnoseListener = mgr;
    }

    @Override
    public void run() {
    }
}
