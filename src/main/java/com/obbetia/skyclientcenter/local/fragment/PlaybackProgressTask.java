/*
 * One tick of the progress loop. While playing, it reads the player position into the fragment,
 * shows it in the time view and requests the next tick. Once the player stops, it drops the
 * pending tick and zeroes the position.
 */
package com.obbetia.skyclientcenter.local.fragment;

import com.obbetia.skyclientcenter.tvpie.utils.MediaUtils;

class PlaybackProgressTask implements Runnable {

    final PlaybackHandler handler;

    PlaybackProgressTask(PlaybackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.audioFragment.mediaPlayer.isPlaying()) {
            handler.audioFragment.playPosition = handler.audioFragment.mediaPlayer.getCurrentPosition();
            // The time view exists only after bindPlayLayout has run for a row.
            if (handler.audioFragment.currentTimeView != null) {
                handler.audioFragment.currentTimeView.setText(
                        MediaUtils.formatDuration(handler.audioFragment.playPosition, false, false));
            }
            // Message 0 returns to PlaybackHandler, which schedules the next run in 100 ms.
            handler.audioFragment.progressHandler.sendEmptyMessage(0);
        } else {
            // No new message is sent here, so the loop ends until something sends another message.
            handler.audioFragment.progressHandler.removeMessages(0);
            handler.audioFragment.playPosition = 0;
        }
    }
}
