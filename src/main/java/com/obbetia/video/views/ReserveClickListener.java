/*
 * Click handler for a TVShowItemView's reserve button. With no network it shows a toast and stops.
 * Otherwise it sends the reserve request when an access token is held, or opens the login activity
 * when none is.
 */
package com.obbetia.video.views;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;

class ReserveClickListener implements View.OnClickListener {
    final TVShowItemView itemView;

    ReserveClickListener(TVShowItemView v) {
        itemView = v;
    }

    @Override
    public void onClick(View v) {
        DebugLog.debug("TVShowListItemView", "btnReserve Clicked!");

        // 网络不可用
        if (!NetworkUtil.isNetworkConnected(itemView.getContext())) {
            ToastUtils.showShort(itemView.getContext(), "请检查网络");
            return;
        }

        if (itemView.isLoggedIn()) {
            itemView.requestReserve();
        } else {
            Intent loginIntent = new Intent(itemView.context, CoocaaCaptchaLoginActivity.class);
            itemView.context.startActivity(loginIntent);
        }
        // This is reached after both the request branch and the login branch, so the analytics
        // event counts every click made while connected.
        MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_tvpai_reserve");
    }
}
