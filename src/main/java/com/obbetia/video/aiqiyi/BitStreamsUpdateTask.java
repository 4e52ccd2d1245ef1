package com.obbetia.video.aiqiyi;

/**
 * Posted to the main-looper handler by notifyBitStreamsUpdated.
 */
class BitStreamsUpdateTask implements Runnable {
    final MediaManager manager;

    BitStreamsUpdateTask(MediaManager outerclaz) {
        manager = outerclaz;
    }

    @Override
    public void run() {
    }
}
