/*
 * Passes each text change in the name and password fields to CoocaaLoginActivity.onInputChanged;
 * the before and after callbacks have no body.
 */
package com.obbetia.irredkey.activity.login.threelogin;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {

	final CoocaaLoginActivity activity;

	InputTextWatcher(CoocaaLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.onInputChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
