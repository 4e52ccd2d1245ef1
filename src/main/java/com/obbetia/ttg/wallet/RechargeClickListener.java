/*
 * Handles the recharge button: it starts the recharge request through the activity, then records a
 * click event with the Umeng analytics agent.
 */
package com.obbetia.ttg.wallet;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class RechargeClickListener implements View.OnClickListener {
    final TTGRechargeActivity activity;

    RechargeClickListener(TTGRechargeActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.submitRecharge();
        MobclickAgent.onEvent(activity.context, "ttg_click_wallet_recharge");
    }

}
