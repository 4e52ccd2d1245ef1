/*
 * Keyboard listener for the comment screen that swaps the scroll view's background. It is white
 * while the keyboard is shown with an offset and the f1f1f1 resource color once hidden; a plain
 * show changes nothing.
 */
package com.obbetia.irredkey.activity.order;

import android.graphics.Color;

import com.zcl.zredkey.R;

class SoftKeyboardListener implements com.obbetia.irredkey.activity.order.view.SmartEditText.KeyboardListener {
	final CreateCommentActivity activity;

	SoftKeyboardListener(CreateCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyboardHidden() {
		activity.rootScrollView.setBackgroundColor(this.activity.getResources().getColor(R.color.color_bg_f1f1f1));
	}

	@Override
	public void onKeyboardShown() {
	}

	@Override
	public void onKeyboardShownWithOffset() {
		activity.rootScrollView.setBackgroundColor(Color.WHITE);
	}
}
