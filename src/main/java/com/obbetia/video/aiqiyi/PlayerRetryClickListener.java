/*
 * Handles a button press on a player dialog by dismissing it and calling retryPlay only when the
 * player's currentState is 2; in other states it just dismisses.
 */
package com.obbetia.video.aiqiyi;

import android.content.DialogInterface;

class PlayerRetryClickListener implements DialogInterface.OnClickListener {

    final QYVideoPlayerStandard player;

    PlayerRetryClickListener(QYVideoPlayerStandard player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (player.currentState == 2) {

            dialog.dismiss();
            player.retryPlay();
            return;
        }
    }
}
