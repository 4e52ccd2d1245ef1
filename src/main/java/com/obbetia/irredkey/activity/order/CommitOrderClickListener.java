/*
 * Commit button listener on the order screen: it asks the activity to submit the order, then logs
 * a commit click event.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class CommitOrderClickListener implements android.view.View.OnClickListener {
	final OrderActivity activity;

	CommitOrderClickListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.submitOrder();
		// The event is sent on each tap, whatever submitOrder did.
		MobclickAgent.onEvent(this.activity.context, "click_make_order_commit");
	}
}
