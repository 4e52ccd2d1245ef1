/*
 * Keeps the password field in step with the account field: when the text equals the saved
 * USER_NAME, the saved PASSWORD is filled in, and otherwise the password is cleared. It runs on
 * every edit, so with "alice" saved, typing the final "e" fills the password and typing "alicex"
 * empties it again.
 */
package com.obbetia.irredkey.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 登录输入框监听器
 */
class LoginTextWatcher implements TextWatcher {
	final LoginActivity activity;
	
	LoginTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (activity.prefs.getString("USER_NAME", "").equals(
				s.toString())) {
			activity.passwordInput.setText(activity.prefs.getString(
					"PASSWORD", ""));
		} else {
			activity.passwordInput.setText("");
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
