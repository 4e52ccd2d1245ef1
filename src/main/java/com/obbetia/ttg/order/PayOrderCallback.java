/*
 * Reacts to the result of placing a pay order. Success opens the order record list, sets RESULT_OK
 * and finishes.
 */
package com.obbetia.ttg.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.ttg.order.pay.ResultCallback;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;

class PayOrderCallback implements ResultCallback{
    final TTGOrderPayActivity activity;

    PayOrderCallback(TTGOrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.dismissLoading();
        ToastUtils.showGlobalShort("成功！");
        Intent intent = new Intent(activity.activity,
                TTGOrderRecordListActivity.class);
        activity.startActivity(intent);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onError(int code, String msg) {
        activity.dismissLoading();
        // Codes 403001 and 403007 only open the login screen, with no toast and no payment status
        // query.
        if (code == 403001 || code == 403007) {
            UIHelper.showLogin(activity.activity);
        } else {
            // For 21001003 the screen also reloads its data with fillCountOnce set. The status
            // query and the toast below still run afterwards.
            if(code == 21001003) {
                activity.showLoading("正在刷新...");
                activity.fillCountOnce = true;
                activity.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
                activity.loadTipsView.setVisibility(View.VISIBLE);
                activity.loadData();
            }
            // This status query also runs on HTTP failure, so every path except the login case
            // checks the payment afterwards.
            activity.queryPayResult();
            ToastUtils.showGlobalShort(msg + "(" + code + ")");
        }
    }

    @Override
    public void onHttpFailure(int statusCode) {
        activity.dismissLoading();
        activity.queryPayResult();
        ToastUtils.showGlobalShort("网络异常(" + statusCode + ")");
    }
}
