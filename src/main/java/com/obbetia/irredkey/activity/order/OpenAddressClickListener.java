/*
 * Address row listener on the order screen: it opens the address activity for a result under
 * request code 1 and logs an address click event.
 */
package com.obbetia.irredkey.activity.order;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class OpenAddressClickListener implements android.view.View.OnClickListener {
	final OrderActivity activity;

	OpenAddressClickListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.activity, OrderAddressActivity.class);
		this.activity.startActivityForResult(intent, 1);
		MobclickAgent.onEvent(this.activity.context, "click_make_order_address");
	}
}
