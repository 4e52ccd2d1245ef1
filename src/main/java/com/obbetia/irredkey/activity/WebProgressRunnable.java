/*
 * Self-reposting animation that advances the page progress bar quickly while it trails the real
 * load progress and slowly once it is ahead. It stops at 950 until the bar is hidden.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

class WebProgressRunnable implements Runnable {
	final SimpleWebViewActivity activity;

	WebProgressRunnable(SimpleWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int progress = activity.progressBar.getProgress();
		boolean near = false;
		int step;
		// For example, with webProgress 40 the threshold is 400: a bar at 500 steps by 2 and a bar
		// at 300 steps by 10.
		if (progress > activity.webProgress * 10) {
			step = 2;
		} else {
			step = 10;
		}
		// Once a step would reach 950, the bar is pinned at 950 and later runs poll every 200 ms.
		// It stays there until the bar is hidden.
		if (progress + step >= 950
				&& activity.progressBar.getVisibility() == View.VISIBLE) {
			near = true;
			activity.progressBar.setProgress(950);
		} else {
			activity.progressBar.incrementProgressBy(step);
		}

		if (activity.progressBar.getVisibility() == View.VISIBLE
				&& progress < 1000) {
			if (near) {
				activity.handler.postDelayed(this, 200);
			} else {
				activity.handler.postDelayed(this, 10);
			}
		}
	}
}
