/*
 * On a click, copies the card video's name, description, poster and share URL into a new ShareInfo
 * as title, content, thumbnail and url. It hands that to the card's checkPermissionsAndShare and
 * then logs click_video_home_share.
 */
package com.obbetia.video.homepage.view;

import android.view.View;

import com.obbetia.video.data.ShareInfo;
import com.umeng.analytics.MobclickAgent;

class ShareClickListener implements View.OnClickListener {
    final MovieWallItemView holder;
    ShareClickListener(MovieWallItemView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ShareInfo info = new ShareInfo();
        info.title = holder.video.videoName;
        info.content = holder.video.videoDesc;
        info.thumbnail = holder.video.videoPoster;
        info.url = holder.video.shareUrl;

        holder.checkPermissionsAndShare(info);
        MobclickAgent.onEvent(holder.getContext(), "click_video_home_share");
    }
}
