/*
 * Finishes closing SkyVODMainActivity's filter overlay when the slide-up animation ends, so the
 * panel stays visible for the whole slide.
 */
package com.obbetia.skyclientcenter.home;

import android.view.View;
import android.view.animation.Animation;

class FilterAnimationListener implements Animation.AnimationListener {

    final SkyVODMainActivity activity;

    FilterAnimationListener(SkyVODMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hides the touch-blocking overlay.
        activity.sortLayout.setVisibility(View.GONE);
        // Hides one scroll row for each loaded filter group, matching the rows that
        // fillFilterRadios made visible.
        if (activity.categoryLists != null) {
            int categoryCount = activity.categoryLists.size();
            for (int index = 0; index < categoryCount; index++) {
                activity.categoryScrollViews[index]
                        .setVisibility(View.GONE);
            }
        }
    }

}
