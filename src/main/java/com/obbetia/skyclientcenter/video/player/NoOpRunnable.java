/*
 * Runnable tied to a DurationPollThread; its run method does nothing when posted.
 */
package com.obbetia.skyclientcenter.video.player;

class NoOpRunnable implements Runnable {

    final DurationPollThread thread;

    NoOpRunnable(DurationPollThread durationPollThread) {
        this.thread = durationPollThread;
    }

    @Override
    public void run() {
    }
}
