package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.view.View;

/**
 * Allow the user to go back to the previous visited page
 */

class BrowserBackListener implements View.OnClickListener {
	final BrowserActivity activity;
	BrowserBackListener(BrowserActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Steps the activity's WebView back one entry in its history.
		activity.webView.goBack();
	}
}
