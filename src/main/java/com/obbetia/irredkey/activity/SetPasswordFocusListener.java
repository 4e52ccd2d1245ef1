/*
 * Checks the new password and its repetition when each field loses focus, using StringUtils. The
 * repeat check compares against the current text of the password field, and gaining focus does
 * nothing.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

import com.obbetia.utils.StringUtils;
import com.zcl.zredkey.R;

class SetPasswordFocusListener implements View.OnFocusChangeListener {

    private final ForgetPasswordSetPasswordActivity activity;

    SetPasswordFocusListener(ForgetPasswordSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.psw:
                    StringUtils.validatePsw(activity.context, activity.passwordInput, false);
                    break;
                case R.id.verify_psw:
                    StringUtils.validateVerifyPsw(activity.context,
                            activity.passwordInput.getText().toString(), activity.verifyInput, false);
                    break;
            }
        }
    }
}
