/*
 * A service center menu screen with a white action bar, whose five rows all send their taps to one
 * shared click listener.
 */
package com.obbetia.irredkey.activity;

import android.os.Bundle;
import android.view.View;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.zcl.zredkey.R;

public class ServiceCenterActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_center);
		setTitle(R.string.service_center_title);
		MyApplication.applyScreenOrientation(this);
		setWhiteActionBar();
		initViews();
	}

	private void initViews() {

		// Each of the five rows is bound to the same listener, which tells them apart by the view
		// it receives.
		findViewById(R.id.cant_control).setOnClickListener(clickListener);
		findViewById(R.id.wanna_roast).setOnClickListener(clickListener);
		findViewById(R.id.common_problem).setOnClickListener(clickListener);
		findViewById(R.id.rl_aboutus).setOnClickListener(clickListener);
		findViewById(R.id.rl_feedback).setOnClickListener(clickListener);

	}

	/**
	 * A field initializer, so the listener already exists when onCreate calls initViews.
	 */
	private View.OnClickListener clickListener = new ServiceCenterClickListener(this);

	@Override
	protected void onResume() {
		super.onResume();
	}
}
