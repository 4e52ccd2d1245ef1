/*
 * Handles the reserve tap on the long-video screen. Without a network it toasts and returns before
 * any analytics are logged. Logged-in users reserve through the activity's reserveVideo, while
 * guests are sent to the captcha login screen.
 */
package com.obbetia.video.tvpai;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;

class ReserveClickListener implements View.OnClickListener{
    final LongVideoActivity activity;
    ReserveClickListener(LongVideoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (!NetworkUtil.isNetworkConnected(activity)){
            ToastUtils.showShort(activity, "请检查网络");
            return;
        }
        if (activity.isLoggedIn()){
            activity.reserveVideo();
        }
        else {
            Intent intent = new Intent(activity, CoocaaCaptchaLoginActivity.class);
            activity.startActivity(intent);
        }
        // Reached only when the network check passed, unlike ApprovalClickListener and
        // AttentionClickListener, which log every tap.
        MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_detail_reserve");
    }
}
