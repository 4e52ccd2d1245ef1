/*
 * Runnable that InfoListener posts for info code 100; it keeps the listener and its run body is
 * empty.
 */
package com.obbetia.video.aiqiyi;

class CartonDegradeTask implements Runnable {
    final InfoListener infoListener;

    CartonDegradeTask(InfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void run() {
    }
}
