/*
 * A countdown timer that does nothing on each tick. When it finishes, it stops the fragment's
 * frame animation if it is running and sets the animated view's background to gf_down001. Then it
 * cancels the fragment's animTimer.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.os.CountDownTimer;

import com.zcl.zredkey.R;

class GongFangCountDownTimer extends CountDownTimer {
    final GongFangFragment fragment;

    GongFangCountDownTimer(GongFangFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 动画进行中
    }

    @Override
    public void onFinish() {
        // 动画播放完成
        if (fragment.frameAnimation.isRunning()) {
            fragment.frameAnimation.stop();
        }
        fragment.animView.setBackgroundResource(R.drawable.gf_down001);
        fragment.animTimer.cancel();
    }
}
