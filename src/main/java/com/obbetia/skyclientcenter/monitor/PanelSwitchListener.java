/*
 * Animation update listener that, once the animated value falls below zero, hides guideDongle and
 * shows either the tips panel or the play panel, depending on the activity's mediaType.
 */
package com.obbetia.skyclientcenter.monitor;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;

class PanelSwitchListener implements ValueAnimator.AnimatorUpdateListener {

    final MonitorActivity activity;

    PanelSwitchListener(MonitorActivity monitorActivity) {
        this.activity = monitorActivity;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) (animation.getAnimatedValue());
        Log.d("TAG", "CURRENTVALUE" + value);
        if (value < 0) {
            this.activity.guideDongle.setVisibility(View.GONE);
            // A mediaType of -1 shows tipsPan in place of playPan; any other value shows playPan.
            if (this.activity.mediaType == -1) {
                this.activity.playPan.setVisibility(View.GONE);
                this.activity.tipsPan.setVisibility(View.VISIBLE);
            } else {
                this.activity.playPan.setVisibility(View.VISIBLE);
                this.activity.tipsPan.setVisibility(View.GONE);
            }
        }
    }
}
