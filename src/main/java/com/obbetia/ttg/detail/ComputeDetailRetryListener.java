/*
 * Retry click handler for the compute-detail tips view: it shows the loading icon, then runs
 * loadDetail again.
 */
package com.obbetia.ttg.detail;

import android.view.View;
import com.obbetia.irredkey.activity.views.LoadTipsView;

class ComputeDetailRetryListener implements View.OnClickListener {

	ComputeDetailRetryListener(TTGComputeDetailActivity activity) {
		this.activity = activity;
	}
	
	final TTGComputeDetailActivity activity;

	@Override
	public void onClick(View v) {
		activity.loadTips.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
		activity.loadDetail();
	}
}
