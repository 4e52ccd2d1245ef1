/*
 * Checks a field of CoocaaCaptchaLoginActivity when it loses focus: the phone field through
 * isPhoneValid and the captcha field through isCaptchaValid. The returned results are ignored.
 */
package com.obbetia.irredkey.activity.login;

import android.view.View;

import com.zcl.zredkey.R;

class CoocaaCaptchaFocusListener implements View.OnFocusChangeListener {

    final CoocaaCaptchaLoginActivity activity;

    CoocaaCaptchaFocusListener(CoocaaCaptchaLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus does nothing, so a check runs only when the user leaves a field.
        if (!hasFocus) {
            switch (view.getId()) {
                case R.id.phone_number:
                    activity.isPhoneValid();
                    break;
                case R.id.captcha:
                    activity.isCaptchaValid();
                    break;
            }
        }
    }
}
