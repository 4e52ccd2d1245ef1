/*
 * Handles the withdraw button: it shows a loading message, starts the withdraw request through the
 * activity, then records a click event with the Umeng analytics agent.
 */
package com.obbetia.ttg.wallet;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ExtractClickListener implements View.OnClickListener {
    final TTGExtractMoneyActivity activity;

    ExtractClickListener(TTGExtractMoneyActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading("正在提交申请....");
        activity.submitWithdraw();
        MobclickAgent.onEvent(activity.context, "ttg_click_wallet_withdraw");
    }
}
