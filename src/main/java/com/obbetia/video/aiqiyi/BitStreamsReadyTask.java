/*
 * Runnable that MediaManager.notifyBitStreamsChanged posts to the main-looper handler; it keeps
 * the manager and its run body is empty.
 */
package com.obbetia.video.aiqiyi;

class BitStreamsReadyTask implements Runnable {
    final MediaManager manager;

    BitStreamsReadyTask(MediaManager mgr) {
        manager = mgr;
    }

    @Override
    public void run() {
    }
}
