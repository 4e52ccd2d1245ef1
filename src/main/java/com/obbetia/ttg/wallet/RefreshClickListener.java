/*
 * Click listener that calls the wallet activity's refresh method on each tap of its view.
 */
package com.obbetia.ttg.wallet;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final TTGWalletActivity activity;

	RefreshClickListener(TTGWalletActivity walletActivity) {
		activity = walletActivity;
	}

	@Override
	public void onClick(View v) {
		activity.refresh();
	}
}
