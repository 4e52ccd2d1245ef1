/*
 * Asks the input method manager from the dialog's context to show the soft keyboard for the
 * dialog's text field, with no extra flags.
 */
package com.obbetia.irredkey.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowSoftInputRunnable implements Runnable {

	final EditTextDialog dialog;
	
	ShowSoftInputRunnable(EditTextDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) dialog
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(dialog.contentEdit, 0);
	}
	
}
