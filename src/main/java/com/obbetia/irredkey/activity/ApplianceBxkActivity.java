/*
 * Opens the warranty-card list for a signed-in user and then closes itself. Otherwise it stores
 * its own class name under "jumpClassName" in its intent and opens the login screen instead.
 */
package com.obbetia.irredkey.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obbetia.irredkey.activity.baseactivity.BaseSwipeBackActivity;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.UIHelper;

/**
 * 进入宝修卡列表
 */
public class ApplianceBxkActivity extends BaseSwipeBackActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		UserInfo ui = UserInfoCenter.getInstance().getUserInfo();
		if (!UIHelper.isLogin(ui)) {
			getIntent().putExtra("jumpClassName", getLocalClassName());
			UIHelper.toLogin(this);
		} else {
			startBxkList(this);
			finish();
		}
	}

	/**
	 * Starts the list through an implicit action built from the package name. NEW_TASK is added
	 * when the context is not an Activity, because Android needs it to start an activity from a
	 * non-activity context.
	 */
	public static void startBxkList(Context context) {
		Intent intent=new Intent(context.getPackageName() + ".ACTION_VIEW_BXK_LIST");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
	}


}
