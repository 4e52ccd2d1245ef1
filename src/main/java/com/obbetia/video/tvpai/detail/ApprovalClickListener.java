/*
 * Handles a tap on the approval icon once checkApprovable allows it. A logged-in user gets a
 * pressed icon and a raised count right away, plus a server request that ApprovalCallback settles.
 * A user without a login is approved locally at once: the Video model is updated, an update event
 * is posted and the stored approval is saved. The analytics event is logged on every tap, refused
 * ones included.
 */
package com.obbetia.video.tvpai.detail;

import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.data.local.LocalApproval;
import com.obbetia.video.event.VideoUpdateEvent;
import com.obbetia.video.localdata.LocalDataManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

class ApprovalClickListener implements View.OnClickListener {

    final LongVideoDetailView view;

    ApprovalClickListener(LongVideoDetailView longVideoDetailView) {
        this.view = longVideoDetailView;
    }

    @Override
    public void onClick(View v) {
        if (view.checkApprovable()) {
            if (view.isLoggedIn()) {
                // Set before approve so that ApprovalCallback rolls back on failure and
                // checkApprovable blocks a second tap in the meantime.
                view.requestPending = true;
                view.setApproval(true);
                view.approvalCountView.setText("" + (view.video.approvalTimes + 1));
                view.approve(view.video.videoId);
            } else {
                view.setApproval(true);
                view.approvalCountView.setText("" + (view.video.approvalTimes + 1));
                view.video.approvalState = 1;
                view.video.approvalTimes++;
                EventBus.getDefault().post(new VideoUpdateEvent(view.video));
                view.localApproval.approvalState = 1;
                // The saved map holds only this video's entry, taken from the localApproval that
                // loadLocalStates prepared.
                Map<Integer, LocalApproval> map = new HashMap<>();
                map.put(view.video.videoId, view.localApproval);
                LocalDataManager.getInstance().saveApprovalMap(MyApplication.getAppContext(), map);
            }
        }
        MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_detail_approval");
    }
}
