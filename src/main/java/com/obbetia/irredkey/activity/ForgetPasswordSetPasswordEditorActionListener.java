/*
 * Makes the keyboard's done action on the new-password field act like the submit button: it hides
 * the soft keyboard when the input method is active, then calls the activity's submit handler.
 */
package com.obbetia.irredkey.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class ForgetPasswordSetPasswordEditorActionListener implements TextView.OnEditorActionListener {
    final ForgetPasswordSetPasswordActivity activity;

    ForgetPasswordSetPasswordEditorActionListener(ForgetPasswordSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean ret = false;
        // Only IME_ACTION_DONE is handled. Any other action returns false, so the text view keeps
        // its default behaviour for it.
        if (actionId == EditorInfo.IME_ACTION_DONE) {// 回车
            InputMethodManager mManager = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mManager.isActive()) {
                mManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            activity.onSubmitClicked();
            ret = true;
        }
        return ret;
    }

}
