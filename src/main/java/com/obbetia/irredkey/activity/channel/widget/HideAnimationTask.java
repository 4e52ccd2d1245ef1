/*
 * Provides a Runnable that, when run, sets the ChannelBannerView's loadingMask to GONE and starts
 * the platform fade-out animation on it. The task has to be posted or run by the banner view's
 * code.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.view.View;
import android.view.animation.AnimationUtils;

class HideAnimationTask implements Runnable {
    final ChannelBannerView holder;

    HideAnimationTask(ChannelBannerView holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.loadingMask.setVisibility(View.GONE);
        holder.loadingMask.startAnimation(AnimationUtils.loadAnimation(holder.loadingMask.getContext(), android.R.anim.fade_out));
    }
}
