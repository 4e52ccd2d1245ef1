/*
 * Background thread that checks the activity's player every 20 ms until the playback position
 * passes zero or the player becomes null. It then posts a NoOpRunnable to the UI thread and ends.
 */
package com.obbetia.skyclientcenter.video.player;

class DurationPollThread extends Thread {
    final SkyPlayerFramgmentActivity activity;
    private boolean running = true;

    DurationPollThread(SkyPlayerFramgmentActivity skyPlayerFramgmentActivity) {
        this.activity = skyPlayerFramgmentActivity;
    }

    @Override
    public void run() {
        while (this.running) {
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                // An interrupt is only printed, so it does not stop the loop.
                e.printStackTrace();
            }
            if (this.activity.playerCore == null) {
                this.running = false;
            }

            if (this.activity.playerCore != null) {
                try {
                    // Any exception thrown here is swallowed, and the loop tries again after the
                    // next sleep.
                    if (this.activity.playerCore.getCurrentPosition() > 0) {
                        this.activity.runOnUiThread(new NoOpRunnable(this));
                        this.running = false;
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }
}
