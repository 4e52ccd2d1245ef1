/*
 * Entry screen for local media: after the base activity setup, it inflates its fixed layout and
 * sets a literal title.
 */
package com.obbetia.skyclientcenter.local.activity;

import android.os.Bundle;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.zcl.zredkey.R;

public class LocalResourceActivity extends BaseActionBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_resource);
		setTitle("本地媒体");
	}
}
