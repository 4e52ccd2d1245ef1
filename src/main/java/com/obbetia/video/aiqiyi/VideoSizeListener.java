/*
 * Only logs new video dimensions, e.g. 1920 by 1080 logs onVideoSizeChanged(1920, 1080); no layout
 * is resized here.
 */
package com.obbetia.video.aiqiyi;

import android.util.Log;

import com.velreren.sdk.player.IMediaPlayer;

class VideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {

    final SdkTestActivity activity;

    VideoSizeListener(SdkTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height) {
        Log.d("SdkTestActivity",
                "onVideoSizeChanged(" + width + ", " + height + ")");
    }
}
