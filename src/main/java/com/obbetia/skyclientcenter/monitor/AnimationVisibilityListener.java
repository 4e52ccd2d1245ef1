/*
 * Hides the seek panel once the animated value drops below zero.
 */
package com.obbetia.skyclientcenter.monitor;

import android.animation.ValueAnimator;
import android.view.View;

class AnimationVisibilityListener implements ValueAnimator.AnimatorUpdateListener {
    final MonitorActivity activity;

    AnimationVisibilityListener(MonitorActivity a) {
        activity = a;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float animator; any other value type would throw.
        if ((Float) animation.getAnimatedValue() < 0) {
            activity.seekPan.setVisibility(View.GONE);
        }
    }
}
