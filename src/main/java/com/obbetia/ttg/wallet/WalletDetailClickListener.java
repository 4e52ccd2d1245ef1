/*
 * Click listener that opens the extract-detail activity from the wallet screen, then logs a
 * detail-list click event to Umeng analytics.
 */
package com.obbetia.ttg.wallet;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class WalletDetailClickListener implements View.OnClickListener {

	final TTGWalletActivity activity;

	WalletDetailClickListener(TTGWalletActivity walletActivity) {
		activity = walletActivity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, TTGExtractDetailActivity.class));
		MobclickAgent.onEvent(activity.context, "ttg_click_wallet_detail_list_page");
	}
}
