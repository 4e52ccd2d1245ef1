/*
 * Listens for the new-brand learning action and passes its brandId extra to
 * HomeActivity.learnNewBrand. The activity keeps it registered from onStart to onDestroy. Intents
 * that are null or carry another action are ignored.
 */
package com.obbetia.irredkey.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obbetia.irredkey.app.DebugLog;

class LearnBrandReceiver extends BroadcastReceiver {
	final HomeActivity activity;

	LearnBrandReceiver(HomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && "com.obbetia.irredkey.ACTION_LEARN_NEW_BRAND".equals(intent.getAction())) {
			String newBrandId = intent.getStringExtra("brandId");
			DebugLog.debug("HomeActivity", "mLearnNewBrandReceiver,brandId:" + newBrandId);
			activity.learnNewBrand(newBrandId);
		}
	}
}
