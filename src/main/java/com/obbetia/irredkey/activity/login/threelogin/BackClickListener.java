/*
 * Closes the login screen when the title bar's left button is tapped, by finishing the activity it
 * holds.
 */
package com.obbetia.irredkey.activity.login.threelogin;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final CoocaaLoginActivity activity;

	BackClickListener(CoocaaLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
