/*
 * Handles a tap on the reserve button. Without a network it only shows a toast. With one, it calls
 * reserve for a logged-in user or opens the login screen otherwise, and then logs an analytics
 * event.
 */
package com.obbetia.video.tvpai.detail;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;

class ReserveClickListener implements View.OnClickListener {

    final LongVideoDetailView view;

    ReserveClickListener(LongVideoDetailView longVideoDetailView) {
        this.view = longVideoDetailView;
    }

    @Override
    public void onClick(View v) {
        // The network check comes first, so offline taps are never counted in analytics.
        if (!NetworkUtil.isNetworkConnected(view.context)) {
            ToastUtils.showShort(view.context, "请检查网络");
        } else {
            if (view.isLoggedIn()) {
                view.reserve();
            } else {
                Intent intent = new Intent(view.context, CoocaaCaptchaLoginActivity.class);
                view.context.startActivity(intent);
            }
            MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_detail_reserve");
        }
    }
}
