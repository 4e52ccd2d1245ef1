/*
 * Builds the overlay for a video surface view inside a given parent.
 */
package com.velreren.sdk.player;

import android.content.Context;
import android.view.ViewParent;

public interface IVideoOverlayFactory {
    IVideoOverlay createVideoOverlay(Context context, ViewParent parent, VideoSurfaceView view);
}
