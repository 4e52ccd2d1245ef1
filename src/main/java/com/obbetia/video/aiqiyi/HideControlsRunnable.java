/*
 * Hides the player's top and bottom containers and its start button, then shows the bottom
 * progress bar unless the player's currentState is 3.
 */
package com.obbetia.video.aiqiyi;

import android.view.View;

class HideControlsRunnable implements Runnable {

    final QYVideoPlayerStandard.ControlsTask controls;

    HideControlsRunnable(QYVideoPlayerStandard.ControlsTask controls) {
        this.controls = controls;
    }

    @Override
    public void run() {
        controls.player.topContainer.setVisibility(View.INVISIBLE);
        controls.player.bottomContainer.setVisibility(View.INVISIBLE);
        controls.player.startButton.setVisibility(View.INVISIBLE);
        // In state 3 the bottom progress bar keeps whatever visibility it already had.
        if (controls.player.currentState != 3) {
            controls.player.bottomProgressBar.setVisibility(View.VISIBLE);
        }
    }

}
