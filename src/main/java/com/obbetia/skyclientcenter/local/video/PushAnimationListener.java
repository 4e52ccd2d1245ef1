/*
 * Ends the push animation started by VideoPushClickListener: restores the row's push icon, hides
 * the progress circle and shows a short global has_push toast using the adapter's context.
 */
package com.obbetia.skyclientcenter.local.video;

import android.view.View;

import com.obbetia.skyclientcenter.views.CircleProgress;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class PushAnimationListener implements CircleProgress.CartoonListener {
    final VideoPushClickListener clickListener;

    PushAnimationListener(VideoPushClickListener videoPushClickListener) {
        this.clickListener = videoPushClickListener;
    }

    @Override
    public void onFinished() {
        clickListener.holder.pushImage.setVisibility(View.VISIBLE);
        clickListener.holder.progress.setVisibility(View.GONE);
        ToastUtils.showGlobalShort(clickListener.adapter.context.getString(R.string.has_push));
    }
}
