package com.velreren.sdk.player;

import android.view.ViewGroup;

/** The view the video shows in, inside a parent that can change. */
public interface IVideoOverlay {
    void changeParent(ViewGroup parent);

    VideoSurfaceView getVideoSurfaceView();

    void setVideoRatio(VideoRatio ratio);

    VideoRatio getVideoRatio();
}
