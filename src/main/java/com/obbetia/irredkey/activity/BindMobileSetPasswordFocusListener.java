/*
 * Validates the password fields as they lose focus. The password field is checked alone, while the
 * confirmation field is checked against the password field's current text. Both calls pass false
 * as their last argument, and gaining focus does nothing.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

import com.obbetia.utils.StringUtils;
import com.zcl.zredkey.R;

class BindMobileSetPasswordFocusListener implements View.OnFocusChangeListener {

    final BindMobileSetPasswordActivity activity;

    BindMobileSetPasswordFocusListener(BindMobileSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.psw:
                    StringUtils.validatePsw(this.activity.context, this.activity.passwordField, false);
                    break;
                case R.id.verify_psw:
                    StringUtils.validateVerifyPsw(this.activity.context, this.activity.passwordField.getText().toString(), this.activity.verifyPasswordField, false);
                    break;
            }
        }
    }
}
