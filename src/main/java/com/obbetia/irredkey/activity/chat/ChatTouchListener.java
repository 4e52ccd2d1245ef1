/*
 * Touch listener for the chat view that hides the keyboard and the extra-options panel, then
 * returns false so the touch still reaches the view.
 */
package com.obbetia.irredkey.activity.chat;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        owner.hideKeyboard();
        owner.moreView.setVisibility(View.GONE);
        return false;
    }

	final ChatActivity owner;

    ChatTouchListener(ChatActivity activity) {
        this.owner = activity;
    }

}
