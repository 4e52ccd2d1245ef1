/*
 * Handles a tap on the approval icon of a VideoInfoView, working through the owner's
 * package-visible fields. When the owner's canApprove allows it, a logged-in user's vote is sent
 * to the server through requestApproval. A logged-out vote is applied at once to the shared Video,
 * announced on the EventBus and saved on the device.
 */
package com.obbetia.video.player.view;

import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.data.local.LocalApproval;
import com.obbetia.video.event.VideoUpdateEvent;
import com.obbetia.video.localdata.LocalDataManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

class ApprovalClickListener implements android.view.View.OnClickListener {
    final VideoInfoView owner;

    ApprovalClickListener(VideoInfoView videoInfoView) {
        this.owner = videoInfoView;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.canApprove()) {
            // Logged in: the +1 is shown at once, but video.approvalTimes is left unchanged until
            // the server replies. votePending blocks repeat taps meanwhile.
            if (this.owner.isLoggedIn()) {
                this.owner.votePending = true;
                this.owner.setApproval(true);
                this.owner.approvalText.setText((this.owner.video.approvalTimes + 1) + "");
                this.owner.requestApproval(this.owner.video.videoId);
            } else {
                // Logged out: the vote is final here, with no server call; approvalState and
                // approvalTimes change on the same Video object that the other listeners read.
                this.owner.setApproval(true);
                this.owner.approvalText.setText((this.owner.video.approvalTimes + 1) + "");
                VideoInfoView videoInfoView = this.owner;
                videoInfoView.video.approvalState = 1;
                videoInfoView = this.owner;
                videoInfoView.video.approvalTimes++;
                EventBus.getDefault().post(new VideoUpdateEvent(this.owner.video));
                this.owner.approval.approvalState = 1;
                // The saved map holds only this video's entry.
                Map<Integer,LocalApproval> approvalMap = new HashMap<Integer,LocalApproval>();
                approvalMap.put(this.owner.video.videoId, this.owner.approval);
                LocalDataManager.getInstance().saveApprovalMap(MyApplication.getAppContext(), approvalMap);
            }
        }
        // Logged on every tap, including those canApprove refuses.
        MobclickAgent.onEvent(this.owner.getContext(), "click_video_vddetail_approval");
    }
}
