package com.obbetia.video.event;

import com.obbetia.video.data.Video;

/**
 * EventBus payload from the long-video screen once the server confirmed a new approve, tread or
 * reserve state.
 */
public class VideoStateChangedEvent {
    public final Video video;

    public VideoStateChangedEvent(Video video) {
        this.video = video;
    }
}
