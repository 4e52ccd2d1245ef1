/*
 * Ends the login request started by doLogin: both outcomes dismiss the loading dialog when it is
 * showing.
 */
package com.obbetia.irredkey.activity.login.threelogin;

import android.app.Activity;
import android.content.Intent;

import com.obbetia.irredkey.data.CoocaaUserInfo;
import com.obbetia.irredkey.queryapi.CoocaaUserCenter;
import com.obbetia.utils.UIHelper;

class LoginCallback implements CoocaaUserCenter.LoginCallback {

	final CoocaaLoginActivity activity;

	LoginCallback(CoocaaLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(CoocaaUserInfo coocaa) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		// Marks the account as a third-party one, then hands its open id, nick name, avatar and
		// access token back to the caller as RESULT_OK extras before closing.
		coocaa.setThird_account(1);
		Intent intent = new Intent();
		intent.putExtra("openId", coocaa.open_id);
		intent.putExtra("nickName", coocaa.nick_name);
		intent.putExtra("avatar", coocaa.avatar);
		intent.putExtra("accessToken", coocaa.accessToken);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	@Override
	public void onError(int err, String desc) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		// Rebinding restores the button that attemptLogin unbound, so the user can retry after
		// reading desc.
		activity.bindLoginClick();
		UIHelper.showMessage(activity.context, desc);
	}
}
