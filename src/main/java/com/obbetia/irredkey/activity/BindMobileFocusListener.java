/*
 * Validates a field of the mobile-binding form when it loses focus: the phone number field
 * triggers validatePhone and the captcha field triggers validateCaptcha. Gaining focus, or any
 * other view, does nothing.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

import com.zcl.zredkey.R;

class BindMobileFocusListener implements View.OnFocusChangeListener {

    final BindMobileActivity activity;

    BindMobileFocusListener(BindMobileActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus){
            switch (v.getId()){
                case R.id.phone_number:
                    activity.validatePhone();
                    break;
                case R.id.captcha:
                    activity.validateCaptcha();
                    break;
            }
        }
    }
}
