/*
 * When the soft keyboard's done action fires on an SMS login field, hides the keyboard if the
 * input method is active and then runs onLoginClick, the same path as the login button.
 */
package com.obbetia.irredkey.activity.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 软键盘完成时收起键盘并短信登录
 */
class SmsEditorActionListener implements TextView.OnEditorActionListener {
	final SmsLoginActivity activity;
	
	SmsEditorActionListener(SmsLoginActivity activity2) {
		activity = activity2;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			InputMethodManager imm = (InputMethodManager) v.getContext()
					.getSystemService(activity.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			activity.onLoginClick();
			// Returning true consumes the done action; any other action returns false and gets
			// default handling.
			return true;
		}
		return false;
	}

}
