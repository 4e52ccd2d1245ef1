/*
 * Treats the keyboard's done action on the register form like the next button. It hides the soft
 * keyboard if the input method is active, then calls onNextClicked.
 */
package com.obbetia.irredkey.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class RegisterEditorActionListener implements TextView.OnEditorActionListener {
    RegisterEditorActionListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the done action. Other actions return false and keep the text
        // view's default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) v.getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            activity.onNextClicked();
            return true;
        }
        return false;
    }

    final RegisterActivity activity;
}
