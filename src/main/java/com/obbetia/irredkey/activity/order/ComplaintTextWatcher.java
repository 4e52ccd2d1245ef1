/*
 * Watches the complaint text box of a ComplaintActivity and, after each edit, updates the
 * character counter, the isCalling flag and the submit button. Lengths from 5 to 50 inclusive
 * count as valid. Shorter or longer text shows the count in red and disables the button, and an
 * empty box hides the counter.
 */
package com.obbetia.irredkey.activity.order;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;

/**
 * 监听edittext输入状况
 */
class ComplaintTextWatcher implements TextWatcher {
    final ComplaintActivity activity;

    ComplaintTextWatcher(ComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        if (length > 0) {
            activity.countText.setVisibility(View.VISIBLE);
            // For example, 3 characters show (3/50) with the 3 in red, and 51 show (51/50) in red;
            // exactly 5 or 50 take the plain branch.
            if (length < 5
                    || length > 50) {
                //如果没达到长度限制,显示颜色
                Spanned text = Html.fromHtml("(" + String.format("<font color='red'>%s</font>", length) + "/50)");
                activity.countText.setText(text);
                activity.isCalling = false;
                if (activity.submitButton.isEnabled()) {
                    activity.submitButton.setEnabled(false);
                }
            } else {
                activity.countText.setText("(" + length + "/50)");
                activity.isCalling = true;
                // The button is enabled again only while activity.isSubmitting is true, so a valid
                // length alone does not enable it.
                if (!activity.submitButton.isEnabled() && activity.isSubmitting) {
                    activity.submitButton.setEnabled(true);
                }
            }
        } else {
            activity.countText.setVisibility(View.GONE);
            activity.isCalling = false;
            if (activity.submitButton.isEnabled()) {
                activity.submitButton.setEnabled(false);
            }
        }
    }

}
