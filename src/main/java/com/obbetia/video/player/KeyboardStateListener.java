/*
 * Switches the detail fragment's comment bar between editing and idle layouts as the keyboard
 * shows or hides.
 */
package com.obbetia.video.player;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

class KeyboardStateListener implements VideoDetailActivity.SoftKeyboardListener {
    final DetailListFragment fragment;

    KeyboardStateListener(DetailListFragment detailListFragment) {
        this.fragment = detailListFragment;
    }

    @Override
    public void onResult(boolean state, int statusHeight) {
        Log.d("DetailListFragment", "OnSoftKeyboardStateChanged: " + state + "height:" + statusHeight);
        // Editing stays while the keyboard is up or the input still holds text, so hiding the
        // keyboard over a draft keeps the send button; only an empty input with no keyboard
        // restores the other controls.
        if (state || !TextUtils.isEmpty(this.fragment.commentInput.getText().toString())) {
            this.fragment.otherLayout.setVisibility(View.GONE);
            this.fragment.sendButton.setVisibility(View.VISIBLE);
            this.fragment.inputIcon.setVisibility(View.GONE);
            return;
        }
        this.fragment.otherLayout.setVisibility(View.VISIBLE);
        this.fragment.sendButton.setVisibility(View.GONE);
        this.fragment.inputIcon.setVisibility(View.VISIBLE);
    }
}
