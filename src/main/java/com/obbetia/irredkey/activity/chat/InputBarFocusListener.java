/*
 * Swaps the chat input bar's background between the active and normal drawables as the text field
 * gains or loses focus, using the owning ChatActivity's inputLayout.
 */
package com.obbetia.irredkey.activity.chat;

import android.view.View;

import com.zcl.zredkey.R;

class InputBarFocusListener implements View.OnFocusChangeListener {
	
	final ChatActivity owner;

	InputBarFocusListener(ChatActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			owner.inputLayout.setBackgroundResource(R.drawable.input_bar_bg_active);
		} else {
			owner.inputLayout.setBackgroundResource(R.drawable.input_bar_bg_normal);
		}

	}
}
