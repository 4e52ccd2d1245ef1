package com.velreren.video.api;

import com.velreren.video.qiyipingback2.PingbackScheduler;

/** How long queued pingbacks wait before they are sent. */
public final class DelaySendManager {
    private static final DelaySendManager instance = new DelaySendManager();

    private DelaySendManager() {
    }

    public static DelaySendManager getInstance() {
        return instance;
    }

    public void setDelayDuration(long millis) {
        PingbackScheduler.setDelay(millis);
    }
}
