package com.obbetia.video.event;

import com.obbetia.video.data.Video;

/**
 * EventBus payload: a video's approve, tread or reserve state changed on some screen, so the
 * lists that show the same video take over its new state.
 */
public class VideoUpdateEvent {
    public final Video video;

    public VideoUpdateEvent(Video video) {
        this.video = video;
    }
}
