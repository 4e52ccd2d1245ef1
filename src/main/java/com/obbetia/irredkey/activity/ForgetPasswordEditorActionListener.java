/*
 * Lets the keyboard's Done action submit the forgot-password form: it hides the soft keyboard when
 * the input method is active, then calls the same submit handler as the next button.
 */
package com.obbetia.irredkey.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class ForgetPasswordEditorActionListener implements TextView.OnEditorActionListener {

    private final ForgetPasswordActivity activity;

    ForgetPasswordEditorActionListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager manager = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager.isActive()) {
                manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            activity.onSubmitClicked();
            // Returning true marks the action as consumed; any other action returns false, so the
            // editor handles it as usual.
            return true;
        }
        return false;
    }
}
