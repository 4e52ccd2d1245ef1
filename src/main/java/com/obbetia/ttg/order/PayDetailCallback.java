/*
 * Receives the order detail for the pay screen. It stores the unit price and the remaining count
 * on the activity, then either renders the detail or closes the purchase with an error.
 */
package com.obbetia.ttg.order;

import android.app.Activity;

import com.obbetia.ttg.data.TTGDetailResp;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;

class PayDetailCallback extends TTGOrderPayActivity.BaseOrderCallback<TTGDetailResp.DetailData> {
    final TTGOrderPayActivity activity;

    PayDetailCallback(TTGOrderPayActivity activity) {
        // BaseOrderCallback is an inner class of TTGOrderPayActivity, so its constructor needs an
        // enclosing instance, and the qualified super call supplies it.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(TTGDetailResp.DetailData result) {
        activity.dismissLoading();
        // Any missing part stops here, before unitPrice or surplusCount change, so both keep their
        // earlier values.
        if(result == null || result.period_info == null || result.share_info == null) {
            ToastUtils.showGlobalShort("出错了~请退出重试！");
            activity.loadTipsView.showLoadTips("出错了~请退出重试！", 2);
            return;
        }
        activity.unitPrice = result.period_info.unitprice;
        activity.surplusCount = result.period_info.total_person_times -
                result.period_info.sell_person_times;
        // For example, total 100 and sold 100 give a surplus of 0, so the detail shows only when
        // status is 1. Otherwise the result is set and the warning passes to the inherited onError
        // with code -1.
        if(result.period_info.status == 1 ||
                activity.surplusCount > 0) {
            activity.firstShow = true;
            TTGOrderPayActivity.showDetailFor(activity, result);
        } else {
            activity.setResult(Activity.RESULT_OK);
            String errorMsg = "抱歉~本期已经停止抢购咯！";
            UIHelper.showWarn(activity.activity, errorMsg);
            onError(-1, errorMsg);
        }
    }
}
