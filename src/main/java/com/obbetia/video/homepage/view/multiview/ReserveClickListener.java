/*
 * Handles taps on a one-column row's reserve button. Without a network connection it only shows a
 * toast asking the user to check the network. Otherwise a logged-in user starts
 * Video1ColumnHolder.reserve, and anyone else is sent to the captcha login screen.
 */
package com.obbetia.video.homepage.view.multiview;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;

class ReserveClickListener implements View.OnClickListener {
    private final Video1ColumnViewBinder.Video1ColumnHolder holder;

    ReserveClickListener(Video1ColumnViewBinder.Video1ColumnHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        DebugLog.debug(Video1ColumnViewBinder.TAG, "btnReserve Clicked!");
        if (!NetworkUtil.isNetworkConnected(holder.context)) {
            ToastUtils.showShort(holder.context, "请检查网络");
        }  else {
            if (holder.isLoggedIn()) {
                holder.reserve();
            } else {
                Intent intent = new Intent(holder.context, CoocaaCaptchaLoginActivity.class);
                // This branch only opens the login screen. It does not call reserve.
                holder.context.startActivity(intent);
            }
            // The event is logged on both the reserve and the login branch, and never when
            // offline.
            MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_tvpai_reserve");
        }
    }
}
