/*
 * Scroll listener that shows hiddenResultView once the result view's on-screen y has risen to
 * scrollOffset or above, and hides it otherwise.
 */
package com.obbetia.ttg.detail;

import android.view.View;

import com.obbetia.ttg.detail.widget.ObservableScrollView;

class ComputeDetailScrollListener implements ObservableScrollView.ScrollListener {

	ComputeDetailScrollListener(TTGComputeDetailActivity activity) {
		this.activity = activity;
	}
	
	final TTGComputeDetailActivity activity;

	@Override
	public void onScrolled(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		int[] location = new int[2];
        activity.resultView.getLocationOnScreen(location);
		// Example: with a scrollOffset of 200, a y of 150 shows the view and a y of 250 hides it.
		if (location[1] <= activity.scrollOffset) {
			activity.hiddenResultView.setVisibility(View.VISIBLE);
		} else {
			activity.hiddenResultView.setVisibility(View.GONE);
		}
		
	}
}
