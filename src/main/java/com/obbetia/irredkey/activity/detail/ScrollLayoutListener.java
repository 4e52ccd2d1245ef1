/*
 * Runs once after the detail screen's first layout. It unregisters itself, sizes the banner, and
 * uses the banner height as the scroll threshold. It then attaches the activity as the scroll
 * listener, and pads the upper area with a placeholder when its content is shorter than the scroll
 * view.
 */
package com.obbetia.irredkey.activity.detail;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DetailActivity activity;

    ScrollLayoutListener(DetailActivity detailactivity) {
        super();
        activity = detailactivity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first keeps later layout passes, including the one caused by the
        // placeholder resize below, from running this again.
        activity.topBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.adjustBannerHeight();
        activity.scrollThreshold = activity.banner.getHeight();
        activity.upperScrollView.setScrollViewListener(activity);
        int scrollHeight = activity.upperScrollView.getHeight();
        int containerHeight = activity.upperContainer.getHeight();
        // Pad the upper content so it fills at least the scroll view
        if (containerHeight < scrollHeight) {
            ViewGroup.LayoutParams layoutparams = activity.placeholderView.getLayoutParams();
            // Example: a 1600 px scroll view and a 1200 px container give a 400 px placeholder.
            layoutparams.height = scrollHeight - containerHeight;
            activity.placeholderView.setLayoutParams(layoutparams);
        }
    }
}
