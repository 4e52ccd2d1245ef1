/*
 * Runnable that MediaManager.notifyBitStreamsUpdated posts to the main-looper handler; it keeps
 * the manager and its run body is empty.
 */
package com.obbetia.video.aiqiyi;

class BitStreamsUpdateTask implements Runnable {
    final MediaManager manager;

    BitStreamsUpdateTask(MediaManager mgr) {
        manager = mgr;
    }

    @Override
    public void run() {
    }
}
