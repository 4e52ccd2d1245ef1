package com.obbetia.video.aiqiyi;

import android.content.Context;

import com.velreren.sdk.player.VideoSurfaceView;

/**
 * The surface MediaManager hands the player SDK to draw on; it moves between the normal and the
 * full-screen container.
 */
public class VideoView extends VideoSurfaceView {
    public VideoView(Context context) {
        super(context);
    }
}
