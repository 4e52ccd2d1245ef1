/*
 * Handles the approval tap on a TvPai wall item when canVote allows it. For a logged-in user it
 * shows the pressed icon and approvalTimes + 1 at once and sets requesting while approveVideo
 * sends the request. For a guest it shows the same thing, but immediately updates the model and
 * saves an approval record locally. Either branch logs the approval-click event.
 */
package com.obbetia.video.homepage.view;

import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.localdata.LocalDataManager;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.util.HashMap;
import java.util.Map;

class TvPaiWallApprovalListener implements View.OnClickListener {
    final TvPaiWallItemView wallItemView;

    TvPaiWallApprovalListener(TvPaiWallItemView wallItemView) {
        this.wallItemView = wallItemView;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when canVote returns false.
        if (wallItemView.canVote()) {
            if (wallItemView.isLoggedIn()) {
                wallItemView.requesting = true;
                wallItemView.zanIcon.setBackgroundResource(R.drawable.video_icon_approval_pressed);
                // The expression is evaluated left to right, so 1 is added before the string join:
                // 41 shows "42", not "411". The model's approvalTimes stays at 41.
                wallItemView.zanCount.setText(wallItemView.video.approvalTimes + 1 + "");
                wallItemView.approveVideo(wallItemView.video.videoId);
            }else{//没有进行登录
                wallItemView.zanIcon.setBackgroundResource(R.drawable.video_icon_approval_pressed);
                wallItemView.zanCount.setText((wallItemView.video.approvalTimes + 1)+"");
                // The guest path commits at once: the state becomes 1 and approvalTimes matches
                // the count just shown.
                wallItemView.video.approvalState = 1;
                wallItemView.video.approvalTimes++;

                wallItemView.approval.approvalState = 1;
                // A one-entry map keyed by video id that holds the item's approval record, now
                // with state 1. The raw Map type accepts this key and value.
                Map map = new HashMap<>();
                map.put(wallItemView.video.videoId,wallItemView.approval);
                LocalDataManager.getInstance().saveApprovalMap(MyApplication.getAppContext(),map);
            }
            MobclickAgent.onEvent(wallItemView.getContext(), "click_video_home_approval");
        }
    }
}
