/*
 * Validates each register field when it loses focus, choosing the check by view id: phone number,
 * captcha, password or the repeated password.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

import com.zcl.zredkey.R;

class RegisterFocusListener implements View.OnFocusChangeListener {

    private final CoocaaRegisterActivity activity;

    RegisterFocusListener(CoocaaRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only a loss of focus triggers a check, so errors appear after the user leaves a field,
        // not while typing; unlisted views do nothing.
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.phone_number:
                    activity.checkPhone();
                    break;
                case R.id.captcha:
                    activity.checkCaptcha();
                    break;
                case R.id.psw:
                    activity.checkPassword();
                    break;
                case R.id.verify_psw:
                    activity.checkVerifyPassword();
                    break;
            }
        }
    }
}
