/*
 * Keeps the guide screen's page indicator in step with its ViewPager by passing each newly
 * selected position to the activity. Scroll progress and scroll state changes are ignored.
 */
package com.obbetia.irredkey.activity;

import android.support.v4.view.ViewPager;

class GuideRegisterPageChangeListener implements ViewPager.OnPageChangeListener {

	final GuideRegisterActivity activity;

	GuideRegisterPageChangeListener(GuideRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		activity.updateIndicator(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
