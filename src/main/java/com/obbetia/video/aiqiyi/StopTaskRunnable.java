/*
 * When run, calls stopPlayback on the PlaybackController reached through the held StopTask.
 */
package com.obbetia.video.aiqiyi;

class StopTaskRunnable implements Runnable{

    final PlaybackController.StopTask task;

    StopTaskRunnable(PlaybackController.StopTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.playbackController.stopPlayback();
    }
}
