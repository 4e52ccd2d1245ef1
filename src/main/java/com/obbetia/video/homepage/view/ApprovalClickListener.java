/*
 * Handles a click on a movie card's approval control whenever holder.canVote() allows it. For a
 * logged-in user it shows approvalTimes + 1 and sends a server request, whose outcome
 * ApprovalCallback settles through holder.requesting. Otherwise the vote is recorded at once on
 * the video and on the card's approval record, which is then saved locally.
 */
package com.obbetia.video.homepage.view;

import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.localdata.LocalDataManager;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.util.HashMap;
import java.util.Map;

class ApprovalClickListener implements View.OnClickListener {
    final MovieWallItemView holder;

    ApprovalClickListener(MovieWallItemView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Map map;
        if (holder.canVote()) {
            if (holder.isLoggedIn()) {
                // Set before the request so the callback knows the optimistic display may need
                // reverting.
                holder.requesting = true;
                holder.zanIcon.setBackgroundResource(R.drawable.video_icon_approval_pressed);
                holder.zanCount.setText("" + (holder.video.approvalTimes + 1));

                holder.approveVideo(holder.video.videoId);
            } else {
                holder.zanIcon.setBackgroundResource(R.drawable.video_icon_approval_pressed);
                holder.zanCount.setText("" + (holder.video.approvalTimes + 1));

                // With no server round trip, the counters are bumped here to match the count just
                // shown, e.g. 40 becomes 41.
                holder.video.approvalState = 1;
                holder.video.approvalTimes += 1;
                holder.approval.approvalState = 1;

                map = new HashMap<>();
                // A one-entry map keyed by videoId is passed to saveApprovalMap.
                map.put(holder.video.videoId, holder.approval);
                LocalDataManager.getInstance().saveApprovalMap(MyApplication.getAppContext(), map);
            }
            MobclickAgent.onEvent(holder.getContext(), "click_video_home_approval");
        }
    }
}
