package com.obbetia.irredkey.activity.order;

import android.view.View;

import com.obbetia.irredkey.app.DebugLog;

class OrderLoadTipsListener implements android.view.View.OnClickListener {
	final OrderActivity activity;

	OrderLoadTipsListener(OrderActivity paramOrderActivity) {
		this.activity = paramOrderActivity;
	}

	@Override
	public void onClick(View paramView) {
		DebugLog.debug("OrderActivity", "load tips view clicked");
		this.activity.loadTipsView.setLoadTipsIV(0);
		this.activity.loadServiceList();
	}
}
