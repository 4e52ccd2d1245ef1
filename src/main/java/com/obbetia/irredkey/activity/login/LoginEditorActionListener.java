/*
 * When the soft keyboard's done action fires on a login field, hides the keyboard if the input
 * method is active and then runs LoginActivity.attemptLogin.
 */
package com.obbetia.irredkey.activity.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 登录编辑框监听器 软键盘完成时收起键盘并登录
 */
class LoginEditorActionListener implements TextView.OnEditorActionListener {
	final LoginActivity activity;
	
	LoginEditorActionListener(LoginActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			InputMethodManager imm = (InputMethodManager) v.getContext()
					.getSystemService(activity.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			activity.attemptLogin();
			// Returning true consumes the done action; any other action returns false so the
			// default handling still runs.
			return true;
		}
		return false;
	}

}
