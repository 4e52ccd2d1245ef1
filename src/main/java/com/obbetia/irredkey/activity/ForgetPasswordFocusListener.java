/*
 * Validates forgot-password fields when they lose focus: leaving the phone field runs the phone
 * check and leaving the captcha field runs the captcha check.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

import com.zcl.zredkey.R;

class ForgetPasswordFocusListener implements View.OnFocusChangeListener {

    private final ForgetPasswordActivity activity;

    ForgetPasswordFocusListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus and views other than these two do nothing.
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.phone_number:
                    activity.checkPhoneValid();
                    break;
                case R.id.captcha:
                    activity.checkCaptchaValid();
                    break;
            }
        }
    }
}
