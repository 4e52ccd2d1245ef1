/*
 * Tips dialog for LoginActivity: "yes" only closes it, while "no" opens registration through
 * toRegister and then closes.
 */
package com.obbetia.irredkey.activity.login;

import android.content.Context;

import com.obbetia.irredkey.dialog.TipsDialog;

/**
 * 登录确认框
 */
class LoginConfirmDialog extends TipsDialog {
	final LoginActivity activity;
	
	/**
	 * @param context
	 * @param theme
	 */
	LoginConfirmDialog(LoginActivity activity, Context context, int theme) {
		super(context, theme);
		this.activity = activity;
	}

	@Override
	public void Yesclick() {
		dismiss();
	}
	
	@Override
	public void Noclick() {
		activity.toRegister();
		dismiss();
	}

}
