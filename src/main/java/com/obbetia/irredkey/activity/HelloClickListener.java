/*
 * Handles taps on the hello screen. A tap on the screen or the enter bar sets the activity's
 * initialized flag and enters home only if MyApplication.initProgress has reached 100. Otherwise
 * HelloInitCheckRunnable can enter home once initialization ends. A tap on the background image
 * passes the selected promoted position to OpPositionManager and records click statistics when the
 * position is clickable.
 */
package com.obbetia.irredkey.activity;

import android.text.TextUtils;
import android.view.View;

import com.obbetia.api.EventTracker;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.helper.OpPositionManager;
import com.obbetia.irredkey.statistics.StatID;
import com.obbetia.irredkey.statistics.ThirdStatistic;
import com.zcl.zredkey.R;

class HelloClickListener implements View.OnClickListener {

	final HelloActivity activity;

	HelloClickListener(HelloActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_hello:
		case R.id.enter_bar:
			// The flag is set before the progress check. If progress is still below 100, the
			// polling runnable later sees the flag and enters home on its own.
			activity.initialized = true;
			if (MyApplication.initProgress >= 100) {
				EventTracker.trackEnterApp(activity.context, "启动页");
				activity.enterHome();
			}
			break;
		case R.id.bg_image:
			if (activity.selectedPosition != null) {
				// handleClick always runs first. The activity is then finished only if it returned
				// true, except when the action is not 4 and the args' open value is "out", which
				// keeps the hello screen open.
				if (OpPositionManager.getInstance().handleClick(v.getContext(), activity.selectedPosition)
						&& !(activity.selectedPosition.action != 4
								&& activity.selectedPosition.args != null
								&& !TextUtils.isEmpty(activity.selectedPosition.getArgsEx().open)
								&& "out".equals(activity.selectedPosition.getArgsEx().open))) {
					activity.finish();
				}
				if (activity.selectedPosition.clickable) {
					EventTracker.trackClickStartPage(activity.context);
					ThirdStatistic.countEvent(StatID.StartPageAction, new Object[] { "URL",
							activity.selectedPosition
							.getImgUrl() });
				}
			}
			break;
		}
	}

}
