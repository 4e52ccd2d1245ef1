/*
 * Retry listener for the order screen's load-tips view. It switches the view's icon to the loading
 * state, then asks the activity to reload the service list.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;

class OrderLoadTipsListener implements android.view.View.OnClickListener {
	final OrderActivity activity;

	OrderLoadTipsListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		DebugLog.debug("OrderActivity", "load tips view clicked");
		// The icon changes before the request starts, so progress shows at once.
		this.activity.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
		this.activity.loadServiceList();
	}
}
