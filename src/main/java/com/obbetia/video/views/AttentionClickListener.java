/*
 * Handles a tap on a user row's follow button. With no access token, it flips the follow flag and
 * saves it locally through LocalDataManager. Otherwise the button shows the opposite of the
 * current flag and itemView.queryAttention is called for the user, which leaves info.followState
 * unchanged here. Every tap also logs an analytics event.
 */
package com.obbetia.video.views;

import android.text.TextUtils;
import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.data.UserInfo;
import com.obbetia.video.localdata.LocalDataManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class AttentionClickListener implements View.OnClickListener {
    final UserInfoListItemView itemView;

    AttentionClickListener(UserInfoListItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(UserInfoCenter.getInstance()
                .getmAccessToken())) {
            // Toggle: 1 becomes 0, and any other value, including 0, becomes 1.
            itemView.info.followState = itemView.info
                    .followState == 1 ? 0 : 1;
            itemView.setAttentionState(itemView.info.followState == 1);

            itemView.cachedInfo.followState = itemView.info.followState;
            Map<Integer, UserInfo> unloginInfos = new HashMap<>();
            // A non-numeric userId makes parseInt throw NumberFormatException after the view has
            // already been flipped but before the save.
            unloginInfos.put(Integer.parseInt(itemView.cachedInfo.userId),
                    itemView.cachedInfo);
            LocalDataManager
                    .getInstance()
                    .saveAttentionMap(
                            MyApplication.getAppContext(),
                            unloginInfos);
        } else {
            itemView.setAttentionState(itemView.info.followState == 1 ? false
                    : true);
            itemView.queryAttention(itemView.info.userId);
        }

        MobclickAgent.onEvent(itemView.getContext(), "click_video_myconcern_attention");
    }
}
