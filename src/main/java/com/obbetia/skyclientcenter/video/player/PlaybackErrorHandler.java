/*
 * Turns player errors into user feedback: an unknown error or a dead media server shows a short
 * toast and finishes the activity.
 */
package com.obbetia.skyclientcenter.video.player;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.obbetia.skyclientcenter.video.AbstractVideoPlayer;

class PlaybackErrorHandler implements AbstractVideoPlayer.OnErrorListener {
    final SkyPlayerFramgmentActivity activity;

    PlaybackErrorHandler(SkyPlayerFramgmentActivity skyPlayerFramgmentActivity) {
        this.activity = skyPlayerFramgmentActivity;
    }

    @Override
    public boolean onError(AbstractVideoPlayer abstractVideoPlayer, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Toast.makeText(this.activity, "\u5a92\u4f53\u9519\u8bef...", Toast.LENGTH_SHORT).show();
                this.activity.finish();
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Toast.makeText(this.activity, "\u7f51\u7edc\u4e0d\u7a33\u5b9a...", Toast.LENGTH_SHORT).show();
                this.activity.finish();
                break;
        }
        // Any other code is passed over with no action, yet true is still returned, so the error
        // counts as handled.
        return true;
    }
}
