/*
 * Opens the event detail screen when a hot-event row is tapped. HotEventsAdapter tags each row
 * layout with its event data and attaches this listener only to rows whose status is 1.
 */
package com.obbetia.irredkey.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.EventsDetailActivity;
import com.obbetia.irredkey.bean.HotEventsBean;

class HotEventClickListener implements android.view.View.OnClickListener {

	final HotEventsAdapter adapter;

	HotEventClickListener(HotEventsAdapter hoteventsadapter) {
		adapter = hoteventsadapter;
	}

	public void onClick(View v) {
		HotEventsBean.HotEventsData data = (HotEventsBean.HotEventsData) v
				.getTag();
		// Rows with any other status do nothing, even if a reused view still holds this listener.
		if (data.getStatus() == 1) {
			Intent intent = new Intent(adapter.context,
					EventsDetailActivity.class);
			// The detail screen gets the event's target URL under the "TargetUrl" key.
			intent.putExtra("TargetUrl", data.getTarget_url());
			adapter.context.startActivity(intent);
		}
	}
}
