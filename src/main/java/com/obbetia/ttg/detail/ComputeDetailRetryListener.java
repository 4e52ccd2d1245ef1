package com.obbetia.ttg.detail;

import android.view.View;

class ComputeDetailRetryListener implements View.OnClickListener {

	ComputeDetailRetryListener(TTGComputeDetailActivity activity) {
		this.activity = activity;
	}
	
	final TTGComputeDetailActivity activity;

	@Override
	public void onClick(View v) {
		// Resets the tips view before reloading.
		activity.loadTips.setLoadTipsIV(0);
		activity.loadDetail();
	}
}
