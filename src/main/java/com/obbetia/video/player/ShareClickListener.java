/*
 * Builds share data from the fragment's current video, taking title from its name, content from
 * its description, thumbnail from its poster and link from its share URL, then opens the share
 * dialog.
 */
package com.obbetia.video.player;

import android.view.View;

import com.obbetia.video.data.ShareInfo;
import com.umeng.analytics.MobclickAgent;

class ShareClickListener implements View.OnClickListener {
    final DetailListFragment fragment;

    ShareClickListener(DetailListFragment detailListFragment) {
        this.fragment = detailListFragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.video != null) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.title = this.fragment.video.videoName;
            shareInfo.content = this.fragment.video.videoDesc;
            shareInfo.thumbnail = this.fragment.video.videoPoster;
            shareInfo.url = this.fragment.video.shareUrl;
            this.fragment.showShareDialog(shareInfo);
        }
        // The click is recorded even when no video is loaded and no dialog opens.
        MobclickAgent.onEvent(this.fragment.getActivity(), "click_video_vddetail_share");
    }
}
