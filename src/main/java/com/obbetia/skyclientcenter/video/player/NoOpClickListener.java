/*
 * Dialog click listener that keeps a reference to the player activity but takes no action on any
 * button.
 */
package com.obbetia.skyclientcenter.video.player;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final SkyPlayerFramgmentActivity activity;

    NoOpClickListener(SkyPlayerFramgmentActivity skyPlayerFramgmentActivity) {
        this.activity = skyPlayerFramgmentActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
