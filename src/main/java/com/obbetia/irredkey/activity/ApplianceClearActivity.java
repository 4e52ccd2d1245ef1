/*
 * Shows the appliance-cleaning web page: signed-in users get the title and the page loaded, and
 * others are sent to login with "jumpClassName" set.
 */
package com.obbetia.irredkey.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

public class ApplianceClearActivity extends SimpleWebViewActivity { 
    
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);

		UserInfo ui = UserInfoCenter.getInstance().getUserInfo();
		if (!UIHelper.isLogin(ui)) {
			getIntent().putExtra("jumpClassName", getLocalClassName());
			UIHelper.toLogin(this);
		} else {
			// The option control is turned off before the page is loaded.
			setOptionEnabled(false);
			
			this.setTitle(getString(R.string.appliance_cleaning));

			String url = ApiRequestFactory.ixiVisitRequest().getFullUrl();
			loadUrl(url);
		}

	}
	
	
}
