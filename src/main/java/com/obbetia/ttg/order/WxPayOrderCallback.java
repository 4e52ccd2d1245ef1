/*
 * Handles the reply to the WeChat pay order request. On success it passes the returned order to
 * TTGOrderPayActivity.startWeixinPayFor.
 */
package com.obbetia.ttg.order;

import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.OrderWXPayResp;
import com.obbetia.ttg.order.pay.ResultCallback;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;

class WxPayOrderCallback implements ResultCallback<OrderWXPayResp>{
    private static final String TAG = "TTGOrderPayActivity";

    final TTGOrderPayActivity activity;

    WxPayOrderCallback(TTGOrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OrderWXPayResp reuslt) {
        // The loading indicator is not dismissed on this path, so it stays up while the payment is
        // handed over.
        DebugLog.debug(TAG, "getWXPayOrder::succeed");
        TTGOrderPayActivity.startWeixinPayFor(activity, reuslt);
    }

    @Override
    public void onError(int code, String msg) {
        activity.dismissLoading();
        ToastUtils.showGlobalShort(msg + "(" + code + ")");
        // Code 21001003 sets fillCountOnce, shows the load tips in their loading state and reloads
        // the data. Codes 403001 and 403007 open login. Other codes only get the toast shown
        // above.
        if (code == 21001003) {
            activity.showLoading("正在刷新...");
            activity.fillCountOnce = true;
            activity.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
            activity.loadTipsView.setVisibility(View.VISIBLE);
            activity.loadData();
        } else if(code == 403001 || code == 403007) {
            UIHelper.showLogin(activity.activity);
        }
    }

    @Override
    public void onHttpFailure(int statusCode) {
        activity.dismissLoading();
        // Only the bare HTTP status number is shown, for example "500", with no other text.
        ToastUtils.showGlobalShort("" + statusCode);
    }
}
