/*
 * Handles the HTTP reply of the device-problem request for a ProblemActivity. A 200 reply with a
 * body is parsed by parseDeviceProblemResp and kept in activity.deviceProblemResp. When data is
 * present, the load tip is hidden and applyDeviceProblems shows it. Otherwise the reply is handled
 * like the brand list: an invalid-token code clears user info and opens captcha login, code
 * 20301006 shows the server's msg as an empty tip, and anything else shows a generic empty tip.
 */
package com.obbetia.irredkey.activity.order;

import android.content.Intent;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import org.apache.http.Header;

/**
 * 获取设备问题列表回调
 */
class DistrictServicesHandler extends AsyncHttpResponseHandler {
    final ProblemActivity activity;

    DistrictServicesHandler(ProblemActivity activity) {
        this.activity = activity;
    }

    /**
     * The parsed response is stored on the activity. Device problems are applied only when data
     * is present.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = responseBody != null ? new String(responseBody) : null;
        DebugLog.debug("ProblemActivity", "getDistrictServices,onSuccess,statusCode: " + statusCode + ",responseBody:" + result);
        // Unlike BrandListHandler, a non-200 status or a null body inside onSuccess changes
        // nothing on screen, and the tip keeps whatever state it had.
        if (statusCode == 200 && responseBody != null) {
            // This assignment replaces any earlier response, with null if the parser returns null.
            activity.deviceProblemResp = activity.parseDeviceProblemResp(result);
            if (activity.deviceProblemResp != null && activity.deviceProblemResp.data != null) {
                activity.loadTipsView.setVisibility(View.GONE);
                activity.applyDeviceProblems();
            }else if(activity.deviceProblemResp != null && activity.deviceProblemResp.code == OrderDetailConstant.CODE_INVALID_TOKEN){
                UserInfoCenter.getInstance().setUserInfo(null);
                Intent intent = new Intent(activity.context, CoocaaCaptchaLoginActivity.class);
                ToastUtils.showShort(activity.context, activity.getResources().getString(R.string.user_token_failure));
                activity.context.startActivity(intent);
            }else if(activity.deviceProblemResp != null && activity.deviceProblemResp.code == 20301006){
                activity.loadTipsView.showTips(activity.deviceProblemResp.msg,LoadTipsView.STATUS_EMPTY);
                activity.loadTipsView.setVisibility(View.VISIBLE);
            } else {
                activity.loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
                activity.loadTipsView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Transport failure shows a failed network tip with the status code.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        DebugLog.debug("ProblemActivity", "getDistrictServices,onFailure,statusCode:" + statusCode);
        error.printStackTrace();
        activity.loadTipsView.showTips("网络有问题（" + statusCode + ")", LoadTipsView.STATUS_FAILED);
        activity.loadTipsView.setVisibility(View.VISIBLE);
    }
}
