package com.velreren.sdk.player;

import android.content.Context;
import android.view.SurfaceView;

/** The surface the player draws on; window changes may be ignored while it moves. */
public class VideoSurfaceView extends SurfaceView {
    private boolean ignoreWindowChange;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public void setIgnoreWindowChange(boolean ignore) {
        ignoreWindowChange = ignore;
    }
}
