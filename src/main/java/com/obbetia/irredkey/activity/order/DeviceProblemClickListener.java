package com.obbetia.irredkey.activity.order;

import android.view.View;
import android.widget.AdapterView;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.DeviceProblemResp;

class DeviceProblemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final O2OServiceActivity activity;

	DeviceProblemClickListener(O2OServiceActivity paramProblemActivity) {
		this.activity = paramProblemActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		DebugLog.debug("ProblemActivity", "deviceGridView,onItemClick,position:" + paramInt);
		// The cast assumes the grid adapter holds DeviceProblem items. A null item clears the item
		// adapter instead of filling it.
		this.activity.selectedProblem = ((DeviceProblemResp.DeviceProblem) paramAdapterView.getItemAtPosition(paramInt));
		// The position is marked selected even when the item is null.
		this.activity.deviceAdapter.setSelectedPosition(paramInt);
		if (this.activity.selectedProblem != null) {
			this.activity.itemAdapter.setProblem(this.activity.selectedProblem);
			this.activity.itemAdapter.setServiceName(this.activity.selectedProblem.title);
		} else {
			this.activity.itemAdapter.clear();
		}
	}
}
