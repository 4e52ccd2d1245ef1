/*
 * Validates register fields as they lose focus: the phone-number field runs checkPhoneNumber and
 * the captcha field runs checkCaptchaInput.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

import com.zcl.zredkey.R;

class RegisterFocusChangeListener implements View.OnFocusChangeListener {
    RegisterFocusChangeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus triggers no check, and neither do views with any other id.
        if (!hasFocus) {
            switch (view.getId()) {
                case R.id.phone_number:
                    activity.checkPhoneNumber();
                    break;
                case R.id.captcha:
                    activity.checkCaptchaInput();
                    break;
                default:
                    break;
            }
        }
    }

    final RegisterActivity activity;
}
