/*
 * Receives the result of the warranty-card list request for a ValidWarrantyActivity. On success
 * the list goes through filterUsedWarranties, and what remains replaces the warranty adapter's
 * data before the card named by the activity's bxkId is preselected. An empty list, before or
 * after filtering, shows the same empty tip. A code error either sends the user to captcha login
 * or shows a failed tip, and a network error shows the failed tip with the given number.
 */
package com.obbetia.irredkey.activity.order;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.activity.warranty.api.WarrantyManager;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyBean;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取保修卡信息回调
 */
class BxkInfoCallback implements WarrantyManager.WarrantyCallback<WarrantyBean> {
    final ValidWarrantyActivity activity;

    BxkInfoCallback(ValidWarrantyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(WarrantyBean result) {
        DebugLog.debug("ValidWarrantyActivity", "getBxkInfo RequestSuccess");
        // result is read directly, so callers must pass a non-null WarrantyBean.
        List<WarrantyBean.DataBean> list = result.data;
        if (list == null || list.isEmpty()) {
            activity.loadTipsView.showTips("没有可用保修卡信息！",LoadTipsView.STATUS_EMPTY);
            activity.loadTipsView.setVisibility(View.VISIBLE);
        } else {
            // The tip is hidden before filtering and is shown again below if filtering leaves
            // nothing.
            activity.loadTipsView.setVisibility(View.GONE);
            //过滤掉已用保修卡
            List<WarrantyBean.DataBean> filterList = activity.filterUsedWarranties((ArrayList<WarrantyBean.DataBean>) list);
            if (filterList == null || filterList.isEmpty()) {
                activity.loadTipsView.showTips("没有可用保修卡信息！",LoadTipsView.STATUS_EMPTY);
                activity.loadTipsView.setVisibility(View.VISIBLE);
            } else {
                activity.warrantyAdapter.replaceData((ArrayList<WarrantyBean.DataBean>) filterList);
                // Selection runs after replaceData so that the bxkId lookup searches the new
                // items.
                activity.warrantyAdapter.selectByBxkId(activity.bxkId);
            }
        }
    }

    /**
     * Code 403001 clears user info and opens captcha login. Any other code is shown as a failed
     * network tip.
     */
    @Override
    public void onCodeError(int code) {
        DebugLog.debug("ValidWarrantyActivity", "getBxkInfo RqeuestFail code:" + code);
        if(code == OrderDetailConstant.CODE_INVALID_TOKEN){
            UserInfoCenter.getInstance().setUserInfo(null);
            Intent intent = new Intent(activity, CoocaaCaptchaLoginActivity.class);
            ToastUtils.showShort(activity, activity.getResources().getString(R.string.user_token_failure));
            activity.startActivity(intent);
        }else {
            activity.loadTipsView.showTips("网络有问题（" + code + ")", LoadTipsView.STATUS_FAILED);
            activity.loadTipsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Network exceptions show the given number in the same failed tip.
     */
    @Override
    public void onError(int e, String msg) {
        // The number e appears in both the log and the tip, while msg is only logged.
        DebugLog.debug("ValidWarrantyActivity", "getBxkInfo NetworkException statusCode:" + e + "  msg:" + msg);
        activity.loadTipsView.showTips("网络有问题（" + e + ")", LoadTipsView.STATUS_FAILED);
        activity.loadTipsView.setVisibility(View.VISIBLE);
    }
}
