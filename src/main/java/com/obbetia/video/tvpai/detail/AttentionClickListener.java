/*
 * Toggles following of the video's publisher from the long-video detail view, but only while a
 * network connection is present; otherwise it shows a short toast. For logged-in users, the button
 * flips and the detail view sends a request. For logged-out users, the new state is applied to the
 * video and user info and saved locally. Every click is reported to analytics, whichever branch
 * ran.
 */
package com.obbetia.video.tvpai.detail;

import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.android.ToastUtils;
import com.obbetia.video.localdata.LocalDataManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class AttentionClickListener implements View.OnClickListener {
    final LongVideoDetailView detail;

    AttentionClickListener(LongVideoDetailView detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.isNetworkConnected(MyApplication.getAppContext())) {
            if (detail.isLoggedIn()) {
                // Flips the button from the current attentionState, where 1 shows as followed. The
                // stored attentionState itself is not changed on this path.
                detail.setAttention(detail.video.attentionState == 1 ? false : true);
                detail.requestAttention(detail.video.userId);
            } else {
                // Any value other than 1 becomes 1, so both 0 and any unexpected value switch to
                // followed.
                detail.video.attentionState = detail.video.attentionState == 1 ? 0 : 1;
                detail.setAttention(detail.video.attentionState == 1 ? true : false);
                detail.userInfo.followState = detail.video.attentionState;
                Map attentionMap = new HashMap<>();
                // The map is keyed by the publisher id parsed as an int, so a userId that is not a
                // decimal number makes parseInt throw NumberFormatException.
                attentionMap.put(Integer.parseInt(detail.userInfo.userId), detail.userInfo);
                LocalDataManager.getInstance().saveAttentionMap(MyApplication.getAppContext(), attentionMap);
            }
        } else {
            ToastUtils.showShort(MyApplication.getAppContext(), "请检查网络");
        }
        MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_detail_attention");
    }
}
