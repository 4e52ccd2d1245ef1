/*
 * Forwards page changes from the store-detail banner scroller to the activity's dot indicator.
 * Scroll-start and touch callbacks have empty bodies.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

import com.obbetia.irredkey.activity.views.AdHorizonScrollLayout;

class AdScrollListener implements AdHorizonScrollLayout.ScrollListener {
    final StoreDetailActivity activity;

    AdScrollListener(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStart(int what, int index) {
    }

    @Override
    public void onTouch(View v, float x, float y) {
    }

    @Override
    public void onPageScroll(int index) {
        // The dot indicator moves only when banner URLs exist and the dot view exists and is
        // visible; otherwise the page change is ignored.
        if (activity.bannerUrls != null && activity.bannerUrls.size() > 0
                && activity.bannerDots != null
                && activity.bannerDots.getVisibility() == View.VISIBLE) {
            activity.bannerDots
                    .setCurProgress(index);
        }
    }
}
