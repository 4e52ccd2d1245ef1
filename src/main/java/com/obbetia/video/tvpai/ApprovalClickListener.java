/*
 * Handles a tap on the approval control of the long-video detail screen, gated by the activity's
 * checkCanOperate. For logged-in users the button and count change at once, and the activity's
 * approvalVideo makes the server call. For guests the same display change is made, and the video
 * model is also updated. A VideoUpdateEvent is then posted, and localApproval is saved keyed by
 * videoId. The analytics event is sent on every tap, even when the gate refuses.
 */
package com.obbetia.video.tvpai;

import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.event.VideoUpdateEvent;
import com.obbetia.video.localdata.LocalDataManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

class ApprovalClickListener implements View.OnClickListener {
    final LongVideoActivity activity;
    ApprovalClickListener(LongVideoActivity activity){this.activity = activity;}
    @Override
    public void onClick(View v) {
        if (activity.checkCanOperate()) {
            if (activity.isLoggedIn()){ //已登录
                activity.busy = true;
                activity.setApprovalState(true);
                // Display only: approvalTimes 7 shows 8, while the field itself stays 7 in this
                // branch.
                activity.approvalText.setText((activity.video.approvalTimes + 1) + "");
                activity.approvalVideo(activity.video.videoId);
            }
            else { //未登录
                activity.setApprovalState(true);
                activity.approvalText.setText((activity.video.approvalTimes + 1) + "");
                // Unlike the logged-in branch, this one changes the model itself, so the shown
                // count and approvalTimes agree (7 becomes 8 in both) before the event is posted.
                activity.video.approvalState = 1;
                activity.video.approvalTimes += 1;
                EventBus.getDefault().post(new VideoUpdateEvent(activity.video));
                activity.localApproval.approvalState = 1;
                // The map holds just this one video; how it combines with earlier entries is up to
                // saveApprovalMap.
                Map map = new HashMap();
                map.put(activity.video.videoId, activity.localApproval);
                LocalDataManager.getInstance().saveApprovalMap(MyApplication.getAppContext(), map);
            }
        }
        MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_detail_approval");
    }
}
