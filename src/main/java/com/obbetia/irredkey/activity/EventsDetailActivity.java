/*
 * Shows an event page in the inherited web view: on creation it sets the detail title and loads
 * the URL from the launching intent's "TargetUrl" extra.
 */
package com.obbetia.irredkey.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zcl.zredkey.R;

public class EventsDetailActivity extends SimpleWebViewActivity {
	
	private String initEventsUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(R.string.event_detail_title);
		
		Intent intent = getIntent();
		
		initEventsUrl = intent.getStringExtra("TargetUrl");
		
		loadUrl(initEventsUrl);
		
	}

}
