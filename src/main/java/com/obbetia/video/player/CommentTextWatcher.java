/*
 * Recolours the comment send button as the comment box's text changes and warns when the text
 * reaches 140 characters; only afterTextChanged does any work.
 */
package com.obbetia.video.player;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class CommentTextWatcher implements TextWatcher {
    final DetailListFragment fragment;

    CommentTextWatcher(DetailListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the fragment's commentInput rather than s, so the colour follows that field: grey
        // when it is empty, blue otherwise.
        if (TextUtils.isEmpty(fragment.commentInput.getText().toString())) {
            fragment.sendButton.setTextColor(fragment.getResources().getColor(R.color.text_black_999999));
        } else {
            fragment.sendButton.setTextColor(fragment.getResources().getColor(R.color.video_blue));
        }

        // Fires only at a length of exactly 140, so each edit that leaves the text at that length
        // shows the toast again.
        if (fragment.commentInput.getText().toString().length() == 140) {
            ToastUtils.showShort(fragment.getActivity(), "评论已达上限140字！");
        }
    }
}
