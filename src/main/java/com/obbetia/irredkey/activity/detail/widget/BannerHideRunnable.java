/*
 * Hides the loading mask of a DetailBanner when run: the mask is set to GONE and the platform
 * fade-out animation is started on it.
 */
package com.obbetia.irredkey.activity.detail.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class BannerHideRunnable implements Runnable {
    final DetailBanner banner;
    BannerHideRunnable(DetailBanner banner){
        this.banner = banner;
    }

    @Override
    public void run() {
        // Uses the mask's own context to load the animation.
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(
                banner.loadingMask.getContext(), android.R.anim.fade_out);
        banner.loadingMask.setVisibility(View.GONE); //隐藏加载背景
        //加载一个透明变化动画开始
        banner.loadingMask.startAnimation(fadeOutAnimation);
    }
}
