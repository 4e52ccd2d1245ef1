/*
 * Reacts to the end of a video by finishing the activity when the media model has no next item,
 * then calling the activity's onNext.
 */
package com.obbetia.skyclientcenter.video.player;

import com.obbetia.skyclientcenter.video.AbstractVideoPlayer;

class PlaybackCompletionHandler implements AbstractVideoPlayer.OnCompletionListener {
    final SkyPlayerFramgmentActivity activity;

    PlaybackCompletionHandler(SkyPlayerFramgmentActivity skyPlayerFramgmentActivity) {
        this.activity = skyPlayerFramgmentActivity;
    }

    @Override
    public void onCompletion(AbstractVideoPlayer abstractVideoPlayer) {
        if (this.activity.mediaModel != null && !this.activity.mediaModel.hasNext()) {
            this.activity.finish();
        }
        this.activity.onNext();
    }
}
