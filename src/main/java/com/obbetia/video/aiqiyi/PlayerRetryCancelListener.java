/*
 * Handles a cancelled player dialog by dismissing it and calling retryPlay only when the player's
 * currentState is 2; in any other state it just dismisses.
 */
package com.obbetia.video.aiqiyi;

import android.content.DialogInterface;

class PlayerRetryCancelListener implements DialogInterface.OnCancelListener {

    final QYVideoPlayerStandard player;

    PlayerRetryCancelListener(QYVideoPlayerStandard player) {
        this.player = player;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        if (player.currentState == 2) {
            dialog.dismiss();
            player.retryPlay();
            return;
        }
    }
}
