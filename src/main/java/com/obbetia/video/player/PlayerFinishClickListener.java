/*
 * Closes the player screen on click by finishing the player activity held since construction.
 */
package com.obbetia.video.player;

import android.view.View;

class PlayerFinishClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerFinishClickListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
