/*
 * Runnable that MediaManager.logMediaInfo posts to the main-looper handler; its run body is empty.
 */
package com.obbetia.video.aiqiyi;

class MediaInfoTask implements Runnable {
    final MediaManager manager;

    MediaInfoTask(MediaManager mgr) {
        manager = mgr;
    }

    @Override
    public void run() {
    }
}
