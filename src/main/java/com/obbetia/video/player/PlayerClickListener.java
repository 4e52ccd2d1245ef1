/*
 * Calls the player activity's submitFeedback when the bound view is clicked.
 */
package com.obbetia.video.player;

import android.view.View;

class PlayerClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerClickListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.submitFeedback();
    }
}
