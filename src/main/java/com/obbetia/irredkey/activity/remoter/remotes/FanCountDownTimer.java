/*
 * A countdown timer that does its work only at the end. It stops the fan view's rotate animation
 * if the animation has started, then cancels the fragment's windTimer. Its ticks do nothing.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.os.CountDownTimer;

class FanCountDownTimer extends CountDownTimer {
    final FanFragment fragment;

    FanCountDownTimer(FanFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (fragment.rotateAnim.hasStarted()) {
            fragment.fanAnimView.clearAnimation();
        }
        fragment.windTimer.cancel();
    }
}
