/*
 * Runs a field check whenever a second-step register field loses focus: the password, the
 * confirmed password or the nickname.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

import com.obbetia.utils.StringUtils;
import com.zcl.zredkey.R;

class RegisterSecondFocusChangeListener implements View.OnFocusChangeListener {
    RegisterSecondFocusChangeListener(RegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            switch (view.getId()) {
                case R.id.psw:
                    StringUtils.validatePsw(activity.context, activity.passwordEdit, false);
                    break;
                case R.id.verify_psw:
                    // The confirmation is compared with the password field's text at the moment of
                    // focus loss. Changing the password afterwards does not recheck it until this
                    // field loses focus again.
                    StringUtils.validateVerifyPsw(activity.context, activity.passwordEdit.getText().toString(),
                            activity.verifyPasswordEdit, false);
                    break;
                case R.id.et_nick_name:
                    activity.checkNickName();
                    break;
                default:
                    break;
            }
        }
    }

    final RegisterSecondActivity activity;
}
