/*
 * Grid item listener for device problems. It stores the tapped problem on the activity, highlights
 * its position in the device adapter, and fills or clears the item adapter to match.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;
import android.widget.AdapterView;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.DeviceProblemResp;

class DeviceProblemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final O2OServiceActivity activity;

	DeviceProblemClickListener(O2OServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DebugLog.debug("ProblemActivity", "deviceGridView,onItemClick,position:" + position);
		// The item comes from the grid's adapter. A null entry still moves the highlight but
		// empties the item list.
		this.activity.selectedProblem = ((DeviceProblemResp.DeviceProblem) parent.getItemAtPosition(position));
		this.activity.deviceAdapter.setSelectedPosition(position);
		if (this.activity.selectedProblem != null) {
			this.activity.itemAdapter.setProblem(this.activity.selectedProblem);
			// The item adapter's service name is the problem's title.
			this.activity.itemAdapter.setServiceName(this.activity.selectedProblem.title);
		} else {
			this.activity.itemAdapter.clear();
		}
	}
}
