package com.obbetia.video.tvpai;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * Opens the app's remote control screen, to steer the TV the video was pushed to.
 */
class RemoteControlClickListener implements View.OnClickListener {
    static final String REMOTE_SCREEN = "com.obbetia.irredkey.activity.remoter.RemoteMainActivity";

    final LongVideoActivity activity;

    RemoteControlClickListener(LongVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent().setClassName(activity, REMOTE_SCREEN));
        MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_detail_controller");
    }
}
