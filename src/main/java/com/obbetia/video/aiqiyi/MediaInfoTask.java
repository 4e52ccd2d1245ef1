package com.obbetia.video.aiqiyi;

/**
 * Posted to the main-looper handler by logMediaInfo.
 */
class MediaInfoTask implements Runnable {
    final MediaManager manager;

    MediaInfoTask(MediaManager outerclaz) {
        manager = outerclaz;
    }

    @Override
    public void run() {
    }
}
