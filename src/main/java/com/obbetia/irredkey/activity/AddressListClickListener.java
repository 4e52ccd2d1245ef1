/*
 * Routes the address list screen's clicks to its activity. Retry reloads the list only when no
 * load has started, and back goes to the activity's back handling.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

import com.zcl.zredkey.R;

class AddressListClickListener implements View.OnClickListener {
	
	final AddressListActivity activity;

	AddressListClickListener(AddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.retry:
			if (!activity.loadStarted) {
				activity.loadAddressList();
			}
			break;
		case R.id.back:
			activity.onBackClicked();
			break;
		
		}
	}
}
