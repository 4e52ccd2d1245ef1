/*
 * Runnable holding the player activity; its run method does no work when executed.
 */
package com.obbetia.skyclientcenter.video.player;

class IdleRunnable implements Runnable {
    final SkyPlayerFramgmentActivity activity;

    IdleRunnable(SkyPlayerFramgmentActivity skyPlayerFramgmentActivity) {
        this.activity = skyPlayerFramgmentActivity;
    }

    @Override
    public void run() {
    }
}
