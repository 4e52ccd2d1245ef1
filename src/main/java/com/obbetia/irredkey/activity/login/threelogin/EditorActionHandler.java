/*
 * Makes the Done key on the soft keyboard submit the login form: it hides the keyboard if the
 * input method is active, then calls attemptLogin.
 */
package com.obbetia.irredkey.activity.login.threelogin;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class EditorActionHandler implements TextView.OnEditorActionListener {

	final CoocaaLoginActivity activity;

	EditorActionHandler(CoocaaLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				// hideSoftInputFromWindow
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			activity.attemptLogin();
			return true;
		}
		// Other actions return false so the text view handles them in its default way.
		return false;
	}
}
