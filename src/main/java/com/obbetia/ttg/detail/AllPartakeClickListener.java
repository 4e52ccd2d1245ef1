/*
 * Click handler that re-requests the partake list at the activity's current page and page size,
 * without moving the page.
 */
package com.obbetia.ttg.detail;

import android.view.View;

class AllPartakeClickListener implements View.OnClickListener {

	AllPartakeClickListener(TTGAllPartakeActivity activity) {
		this.activity = activity;
	}
	final TTGAllPartakeActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.loadPartake(activity.page, activity.pageSize);
	}
}
