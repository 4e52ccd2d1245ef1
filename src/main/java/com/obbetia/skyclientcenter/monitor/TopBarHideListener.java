/*
 * Animation update listener tied to the monitor activity: it logs each animated value, and once
 * the value goes below zero it hides the activity's guideUniversal view.
 */
package com.obbetia.skyclientcenter.monitor;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;

class TopBarHideListener implements ValueAnimator.AnimatorUpdateListener {

    final MonitorActivity activity;

    TopBarHideListener(MonitorActivity monitorActivity) {
        this.activity = monitorActivity;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) (animation.getAnimatedValue());
        Log.d("TAG", "CURRENTVALUE" + value);
        if (value < 0) {
            this.activity.guideUniversal.setVisibility(View.GONE);
        }
    }
}
