/*
 * Click listener that opens the withdraw activity, passing the wallet activity's current balance
 * as the total_money extra, then logs a withdraw click event to Umeng.
 */
package com.obbetia.ttg.wallet;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class WithdrawClickListener implements View.OnClickListener {

	final TTGWalletActivity activity;

	WithdrawClickListener(TTGWalletActivity walletActivity) {
		activity = walletActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, TTGExtractMoneyActivity.class);
		intent.putExtra("total_money", activity.balance);
		activity.startActivity(intent);
		MobclickAgent.onEvent(activity.context, "ttg_click_wallet_withdraw_page");
	}
}
