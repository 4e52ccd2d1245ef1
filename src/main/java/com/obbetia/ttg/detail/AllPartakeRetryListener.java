/*
 * Retry click handler for the partake list's tips view: it repeats the request for the current
 * page and page size.
 */
package com.obbetia.ttg.detail;

import android.view.View;

class AllPartakeRetryListener implements View.OnClickListener {

	AllPartakeRetryListener(TTGAllPartakeActivity activity) {
		this.activity = activity;
	}
	
	final TTGAllPartakeActivity activity;

	@Override
	public void onClick(View v) {
		activity.loadPartake(activity.page, activity.pageSize);
	}
}
