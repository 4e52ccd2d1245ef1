/*
 * Click listener for the wallet screen that opens the recharge activity, then records a
 * recharge-page click event with Umeng analytics.
 */
package com.obbetia.ttg.wallet;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class OpenRechargeClickListener implements View.OnClickListener {

	final TTGWalletActivity activity;

	OpenRechargeClickListener(TTGWalletActivity walletActivity) {
		activity = walletActivity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, TTGRechargeActivity.class));
		MobclickAgent.onEvent(activity.context, "ttg_click_wallet_recharge_page");
	}
}
