/*
 * Posted after a shake fires; it sets the detector's canShake back to true, which ends the
 * cooldown.
 */
package com.obbetia.skyclientcenter.monitor2;

class ShakeResetTask implements Runnable {
    /**
     * ShakeDetector.ShakeSensorListener
     */
    final ShakeDetector.ShakeSensorListener listener;

    ShakeResetTask(ShakeDetector.ShakeSensorListener l) {
        listener = l;
    }

    @Override
    public void run() {
        listener.getDetector().canShake = true;
    }
}
