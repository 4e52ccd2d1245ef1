/*
 * Ties the player's lifetime to the video surface: the player is released when the surface is
 * destroyed, and playback or loading starts when a new one is created.
 */
package com.obbetia.skyclientcenter.video.player;

import android.view.SurfaceHolder;

class SurfaceStateCallback implements SurfaceHolder.Callback {
    final SkyPlayerFramgmentActivity activity;

    SurfaceStateCallback(SkyPlayerFramgmentActivity skyPlayerFramgmentActivity) {
        this.activity = skyPlayerFramgmentActivity;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.activity.releasePlayer();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Stored before playOrLoad runs, so the new holder is already in place for it.
        this.activity.surfaceHolder = surfaceHolder;
        this.activity.playOrLoad();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }
}
