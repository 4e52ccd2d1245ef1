/*
 * Handles taps on UserInfoView's follow button once the view has a userInfo. Without an access
 * token, the follow state is flipped and saved locally through LocalDataManager, keyed by the
 * numeric user id. With a token, only the button flips at once, and queryAttention asks the
 * server, whose AttentionCallback later confirms or reverts it. A click analytics event is sent in
 * both cases.
 */
package com.obbetia.video.userdetail.adapter;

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
    final UserInfoView infoView;

    AttentionClickListener(UserInfoView userInfoView) {
        infoView = userInfoView;
    }

    @Override
    public void onClick(View view) {
        if (infoView.userInfo != null) {
            // 查询是否已经登录
            if (TextUtils.isEmpty(UserInfoCenter.getInstance().getmAccessToken())) {
                // Toggles the value: 1 becomes 0, and any other value becomes 1.
                infoView.userInfo.followState = infoView.userInfo.followState == 1 ? 0 : 1;
                infoView.setAttentionState(infoView.userInfo.followState == 1);
                // 本地数据存入
                if (infoView.localInfo == null) {
                    // When refreshViews found no stored entry, localInfo is already the same
                    // object as userInfo, so the copy below writes onto itself.
                    infoView.localInfo = infoView.userInfo;
                }
                infoView.localInfo.followState = infoView.userInfo.followState;
                Map<Integer, UserInfo> userInfoMap = new HashMap<>();
                // userId must parse as an int, or NumberFormatException is thrown here. The map
                // holds only this one user.
                userInfoMap.put(Integer.parseInt(infoView.localInfo.userId), infoView.localInfo);
                LocalDataManager.getInstance().saveAttentionMap(MyApplication.getAppContext(), userInfoMap);
            } else {
                // userInfo.followState is left as is until AttentionCallback sets it from the
                // reply.
                infoView.setAttentionState(infoView.userInfo.followState != 1);
                infoView.queryAttention(infoView.userInfo.userId);
            }
            MobclickAgent.onEvent(infoView.getContext(), "click_video_userdetail_attention");
        }
    }
}
