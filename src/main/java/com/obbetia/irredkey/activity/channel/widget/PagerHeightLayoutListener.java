/*
 * On each global layout pass, checks whether the ViewPager's top lies within 500 pixels of the
 * window top. Once it does, stretches the pager to fill the screen below that point. It then
 * unregisters itself from the tabs bar's observer and calls requestData with 0 on the selected
 * tab's fragment.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * viewPager高度调整
 */
class PagerHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ObbetiaMallViewPager pager;

    PagerHeightLayoutListener(ObbetiaMallViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onGlobalLayout() {

        int[] location = new int[2];
        pager.viewPager.getLocationInWindow(location);
        // Otherwise the listener stays registered and checks again on the next layout.
        if (location[1] < 500) {

			WindowManager mWm = (WindowManager) pager.context
					.getSystemService(Context.WINDOW_SERVICE);
			int screenHeight = mWm.getDefaultDisplay().getHeight();

            ViewGroup.LayoutParams layoutParams = pager.viewPager.getLayoutParams();
            // For example, a 1920-pixel screen with the pager at y 300 gives a height of 1620.
            layoutParams.height = screenHeight - location[1];
            pager.viewPager.setLayoutParams(layoutParams);

            // The listener is removed from the tabs bar's observer, so it stops firing only if it
            // was registered on that same view.
            pager.tabsBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            pager.sectionsAdapter.getFragment(pager.selectedTab).requestData(pager.tabItems.get(pager.selectedTab).title_id, 0);
        }
    }

}
