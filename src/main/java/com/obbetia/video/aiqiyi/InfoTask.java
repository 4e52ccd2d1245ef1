package com.obbetia.video.aiqiyi;

/**
 * Posted to the main-looper handler for info code 200.
 */
class InfoTask implements Runnable {
    final InfoListener infoListener;

    InfoTask(InfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void run() {
    }
}
