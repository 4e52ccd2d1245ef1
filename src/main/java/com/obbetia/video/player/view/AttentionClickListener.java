/*
 * Toggles the follow state for the author of the video shown in a VideoInfoView. With a network
 * and a login it flips only the button and sends the request, leaving attentionState to
 * AttentionCallback. Without a login it flips attentionState itself and saves the author's record
 * locally, keyed by numeric user id. Without a network it only shows a short toast, and a click
 * analytics event is sent in every case.
 */
package com.obbetia.video.player.view;

import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.android.ToastUtils;
import com.obbetia.video.localdata.LocalDataManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class AttentionClickListener implements View.OnClickListener {
    final VideoInfoView infoView;
    AttentionClickListener(VideoInfoView videoInfoView) {
        infoView = videoInfoView;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtil.isNetworkConnected(infoView.getContext())) {
            if (infoView.isLoggedIn()) {
                boolean attention;
                // Any attentionState other than 1 counts as not followed, so the new display is
                // the opposite of the stored one.
                if (infoView.video.attentionState == 1) {
                    attention = false;
                } else {
                    attention = true;
                }
                infoView.setAttention(attention);
                infoView.requestAttention(infoView.video.userId);
            } else {
                // Not logged in: toggle the follow state locally
                int state;
                // Any stored value other than 1, such as 0 or 2, becomes 1 here.
                if (infoView.video.attentionState == 1) {
                    state = 0;
                } else {
                    state = 1;
                }
                infoView.video.attentionState = state;
                boolean attention;
                if (infoView.video.attentionState == 1) {
                    attention = true;
                } else {
                    attention = false;
                }
                infoView.setAttention(attention);
                infoView.userInfo.followState = infoView.video.attentionState;
                HashMap map = new HashMap();
                // userInfo.userId must parse as a decimal int, since Integer.parseInt throws
                // NumberFormatException otherwise. The map saved holds just this one entry.
                map.put(Integer.parseInt(infoView.userInfo.userId), infoView.userInfo);
                LocalDataManager.getInstance().saveAttentionMap(MyApplication.getAppContext(), map);
            }
        } else {
            ToastUtils.showShort(infoView.getContext(), "\u8BF7\u68C0\u67E5\u7F51\u7EDC");
        }
        MobclickAgent.onEvent(infoView.getContext(), "click_video_vddetail_attention");
    }
}
