/*
 * Copies the loaded video's name, description, poster and share URL into a ShareInfo and hands it
 * to the activity's showSharePermissions. The analytics event is sent only after that hand-off, so
 * a click with no video loaded records nothing.
 */
package com.obbetia.video.tvpai;

import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.data.ShareInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * Shares the long video shown (title, description, poster and share link).
 */
class ShareClickListener implements View.OnClickListener {
    final LongVideoActivity activity;

    ShareClickListener(LongVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.video == null) {
            return;
        }
        ShareInfo info = new ShareInfo();
        info.title = activity.video.videoName;
        info.content = activity.video.description;
        info.thumbnail = activity.video.videoPoster;
        info.url = activity.video.shareUrl;
        activity.showSharePermissions(info);
        MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_detail_share");
    }
}
