/*
 * Toggles following of the video's uploader, but only with a network connection; offline, a toast
 * is shown instead. For logged-in users the button flips from video.attentionState, and
 * attentionUser is called. For guests attentionState flips in the model (1 becomes 0, anything
 * else becomes 1) and is copied into userInfo.followState. userInfo is then saved keyed by its
 * numeric userId. The analytics event fires on every tap.
 */
package com.obbetia.video.tvpai;

import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.android.ToastUtils;
import com.obbetia.video.localdata.LocalDataManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class AttentionClickListener implements View.OnClickListener{
    final LongVideoActivity activity;
    AttentionClickListener(LongVideoActivity a){activity = a;}
    @Override
    public void onClick(View v) {
        if (NetworkUtil.isNetworkConnected(MyApplication.getAppContext())) {
            if (activity.isLoggedIn()) { //已登录
                // Only the button is flipped here; video.attentionState is not changed in this
                // branch.
                activity.setAttentionState(activity.video.attentionState != 1);
                activity.attentionUser(activity.video.userId);
            }
            else { //如果没登录
                activity.video.attentionState = activity.video.attentionState == 1 ? 0 : 1;
                activity.setAttentionState(activity.video.attentionState == 1);
                activity.userInfo.followState = activity.video.attentionState;
                Map map = new HashMap();
                // userId is a string parsed to an Integer key; a non-numeric id throws
                // NumberFormatException here.
                map.put(Integer.parseInt(activity.userInfo.userId), activity.userInfo);
                LocalDataManager.getInstance().saveAttentionMap(MyApplication.getAppContext(), map);
            }
        }
        else { //没网
            ToastUtils.showShort(MyApplication.getAppContext(), "请检查网络");
        }
        MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_detail_attention");
    }
}
