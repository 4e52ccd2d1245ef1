/*
 * Dialog click listener that closes the player activity by calling finish, whichever button was
 * pressed, since the which argument is not checked.
 */
package com.obbetia.skyclientcenter.video.player;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final SkyPlayerFramgmentActivity activity;

    FinishOnClickListener(SkyPlayerFramgmentActivity skyPlayerFramgmentActivity) {
        this.activity = skyPlayerFramgmentActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.finish();
    }
}
