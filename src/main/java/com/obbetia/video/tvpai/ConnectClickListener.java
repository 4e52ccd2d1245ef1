/*
 * On click, opens ConnectActivity from the long-video screen through UIHelper and records an
 * analytics event.
 */
package com.obbetia.video.tvpai;

import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.skyclientcenter.connect.ConnectActivity;
import com.obbetia.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

class ConnectClickListener implements View.OnClickListener {
    final LongVideoActivity activity;

    ConnectClickListener(LongVideoActivity longVideoActivity) {
        activity = longVideoActivity;
    }

    @Override
    public void onClick(View view) {
        UIHelper.forwardTargetActivity(activity, ConnectActivity.class, null, false);
        // Sent on every click, after the forward call, with no extra attributes.
        MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_detail_connect_state");
    }
}
