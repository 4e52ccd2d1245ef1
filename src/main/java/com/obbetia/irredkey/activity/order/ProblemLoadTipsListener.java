/*
 * Retry listener for the problem screen's load-tips view. It puts the view's icon in the loading
 * state and asks the activity to request the problems again.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;

class ProblemLoadTipsListener implements android.view.View.OnClickListener {
	final O2OServiceActivity activity;

	ProblemLoadTipsListener(O2OServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		DebugLog.debug("ProblemActivity", "load tips view clicked");
		this.activity.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
		this.activity.requestProblems();
	}
}
