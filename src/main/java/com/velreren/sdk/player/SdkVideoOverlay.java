/*
 * Keeps one VideoSurfaceView and moves it between parent views, filling each parent. setVideoRatio
 * stores the ratio and asks the view to lay out again, and getVideoRatio returns it.
 */
package com.velreren.sdk.player;

import android.view.ViewGroup;

/** Holds the player's surface inside its current parent. */
final class SdkVideoOverlay implements IVideoOverlay {
    private final VideoSurfaceView view;
    private VideoRatio ratio = VideoRatio.ORIGINAL;

    SdkVideoOverlay(ViewGroup parent, VideoSurfaceView view) {
        this.view = view;
        changeParent(parent);
    }

    @Override
    public void changeParent(ViewGroup parent) {
        // Detaches the view from any old parent first, because an Android view can have only one
        // parent; a null parent leaves it detached.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (parent != null) {
            parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public VideoSurfaceView getVideoSurfaceView() {
        return view;
    }

    @Override
    public void setVideoRatio(VideoRatio ratio) {
        this.ratio = ratio;
        view.requestLayout();
    }

    @Override
    public VideoRatio getVideoRatio() {
        return ratio;
    }
}
