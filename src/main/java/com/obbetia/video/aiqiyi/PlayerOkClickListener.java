/*
 * Handles the confirm button of a player dialog: it dismisses the dialog, calls confirmPlay on the
 * player, then sets the static PlaybackController.userConfirmed flag.
 */
package com.obbetia.video.aiqiyi;

import android.content.DialogInterface;

class PlayerOkClickListener implements DialogInterface.OnClickListener {

    final QYVideoPlayerStandard player;

    PlayerOkClickListener(QYVideoPlayerStandard player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        player.confirmPlay();
        PlaybackController.userConfirmed = true;
    }
}
