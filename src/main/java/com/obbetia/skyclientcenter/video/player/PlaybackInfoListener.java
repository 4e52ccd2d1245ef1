/*
 * Watches player info events and restarts the activity's worker thread when buffering ends. It
 * returns false for every code, so events are always reported as unhandled.
 */
package com.obbetia.skyclientcenter.video.player;

import com.obbetia.skyclientcenter.video.AbstractVideoPlayer;

class PlaybackInfoListener implements AbstractVideoPlayer.OnInfoListener {
    final SkyPlayerFramgmentActivity activity;

    PlaybackInfoListener(SkyPlayerFramgmentActivity skyPlayerFramgmentActivity) {
        this.activity = skyPlayerFramgmentActivity;
    }

    @Override
    public boolean onInfo(AbstractVideoPlayer abstractVideoPlayer, int what, int extra) {
        switch (what) {
            // buffering has ended
            case 702:
                this.activity.startWorkerThread();
                break;
            default:
                return false;
        }
        return false;
    }
}
