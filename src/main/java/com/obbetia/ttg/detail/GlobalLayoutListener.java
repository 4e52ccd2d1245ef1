/*
 * Runs once after the first layout. It sizes the banner, sets the scroll threshold to the banner
 * height and attaches the activity as scroll listener, then pads the content with a placeholder so
 * it fills the scroll view.
 */
package com.obbetia.ttg.detail;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 布局完成后的事件监听器，用于初始化布局尺寸和滑动监听
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TTGDetailActivity activity;

    GlobalLayoutListener(TTGDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so later layout passes, including any this resize triggers, do not run it
        // again.
        activity.topBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.adjustBannerHeight();
        activity.scrollThreshold = activity.banner.getHeight();
        activity.upperScrollView.setScrollViewListener(activity);
        int scrollViewHeight = activity.upperScrollView.getHeight();
        int containerHeight = activity.upperContainer.getHeight();
        if (containerHeight < scrollViewHeight) {
            ViewGroup.LayoutParams layoutParams = activity.placeholderView.getLayoutParams();
            // Example: a 1200 px scroll view and 900 px of content give a 300 px placeholder;
            // taller content leaves the placeholder untouched.
            layoutParams.height = scrollViewHeight - containerHeight;
            activity.placeholderView.setLayoutParams(layoutParams);
        }
    }
}
