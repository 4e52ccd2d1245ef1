/*
 * Handles taps inside SelectAddressActivity. The locate button shows a positioning toast and
 * requests a location unless one is already awaited. The save button returns the shown address as
 * RESULT_OK data and finishes the activity.
 */
package com.obbetia.irredkey.map;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

/**
 * 页面内部的点击监听
 */
class SelectAddressClickListener implements View.OnClickListener {

	final SelectAddressActivity activity;

	SelectAddressClickListener(SelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 定位按钮
		case R.id.location_button:
			ToastUtils.showGlobalShort(activity.context.getResources()
					.getString(R.string.positioning));
			// The waitingForLocation guard stops a second tap from starting another request while
			// one is pending, but the toast shows on every tap.
			if (!activity.waitingForLocation) {
				activity.requestLocation();
			}
			break;

		// 点击确定
		case R.id.save_location:
			Intent data = new Intent();
			data.putExtra("address", activity.locationText.getText().toString());
			// Coordinates are optional extras: with no current location the caller receives only
			// the address string.
			if (activity.currentLocation != null) {
				data.putExtra("latitude", activity.currentLocation.getLatitude());
				data.putExtra("longitude", activity.currentLocation.getLongitude());
			}
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
			break;
		}
	}
}
