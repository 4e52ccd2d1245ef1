/*
 * A Runnable posted by BannerView that hides its loading mask and plays the platform fade-out on
 * it, reading the package-private loadingMask field directly.
 */
package com.obbetia.skyclientcenter.home.widget;

import android.view.View;
import android.view.animation.AnimationUtils;

class HideMaskTask implements Runnable {
	final BannerView banner;

	HideMaskTask(BannerView banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		banner.loadingMask.setVisibility(View.GONE);
		banner.loadingMask.startAnimation(AnimationUtils.loadAnimation(
				banner.loadingMask.getContext(), android.R.anim.fade_out));
	}
}
