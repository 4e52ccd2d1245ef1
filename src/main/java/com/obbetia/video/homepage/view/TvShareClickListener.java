/*
 * On a click, fills a new ShareInfo from the card video's name, description, poster and share URL
 * and passes it to the card's checkPermissionsAndShare. It then logs click_video_home_share
 * whatever the share outcome.
 */
package com.obbetia.video.homepage.view;

import android.view.View;

import com.obbetia.video.data.ShareInfo;
import com.umeng.analytics.MobclickAgent;

class TvShareClickListener implements View.OnClickListener {
    final TvPaiWallItemView view;

    TvShareClickListener(TvPaiWallItemView tvPaiWallItemView) {
        this.view = tvPaiWallItemView;
    }

    @Override
    public void onClick(View v) {
        ShareInfo info = new ShareInfo();
        info.title = view.video.videoName;
        info.content = view.video.videoDesc;
        info.thumbnail = view.video.videoPoster;
        info.url = view.video.shareUrl;

        view.checkPermissionsAndShare(info);
        MobclickAgent.onEvent(view.getContext(), "click_video_home_share");
    }
}
