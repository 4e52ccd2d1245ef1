/*
 * One-shot layout listener that sets the header height and records the result view's window offset
 * as scrollOffset.
 */
package com.obbetia.ttg.detail;

import android.view.ViewTreeObserver;

class ComputeDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	ComputeDetailLayoutListener(TTGComputeDetailActivity activity) {
		this.activity = activity;
	}
	
	final TTGComputeDetailActivity activity;
	
	@Override
	public void onGlobalLayout() {
		int[] location = new int[2];
        activity.resultView.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
		// A y outside 1 to 999 returns early with the listener still registered, so the next
		// layout pass tries again.
		if (location[1] <= 0 || location[1] >= 1000) {
			return;
		}
		activity.setHeaderHeight();
		// Example: a window y of 600 with a top of 400 gives a scrollOffset of 200.
		activity.scrollOffset = location[1] - activity.resultView.getTop();
		activity.resultView.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
	}

}
