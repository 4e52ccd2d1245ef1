/*
 * Balance-explanation screen, opened from the wallet's right-hand button. It checks login first:
 * without a login it records its class name in its own intent and sends the user to log in;
 * otherwise it applies the white action bar and fills the content through initContent.
 */
package com.obbetia.irredkey.activity;

import android.content.Context;
import android.os.Bundle;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

/**
 * 余额说明
 */
public class WallteDescribeActivity extends BaseActionBarActivity {
	
	private Context context;
	protected String tag = "WallteDescribeActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallte_describe);
		setTitle(getString(R.string.balance_that_title));
		
		MyApplication.applyScreenOrientation(this);
		
		context = this;
		
		if(!UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())) {
			getIntent().putExtra("jumpClassName", this.getLocalClassName());
			UIHelper.toLogin(this);
		}else{
			setWhiteActionBar();
			
			initContent();
		}
	}
	
	/**
	 * 初始化余额说明
	 */
	private void initContent(){
	}
}
