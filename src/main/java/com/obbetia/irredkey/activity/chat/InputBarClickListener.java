/*
 * A click on the input bar marks it active by swapping in the active background and hides the
 * extra-options panel.
 */
package com.obbetia.irredkey.activity.chat;

import android.view.View;

import com.zcl.zredkey.R;

class InputBarClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        owner.inputLayout.setBackgroundResource(R.drawable.input_bar_bg_active);
        owner.moreView.setVisibility(View.GONE);
    }

	final ChatActivity owner;

    InputBarClickListener(ChatActivity activity) {
        this.owner = activity;
    }

}
