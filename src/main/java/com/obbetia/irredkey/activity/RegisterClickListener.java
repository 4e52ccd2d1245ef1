/*
 * Routes clicks on the register page by view id: the captcha button sends a captcha request and
 * the register button submits the registration; other views are ignored.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

import com.zcl.zredkey.R;

class RegisterClickListener implements View.OnClickListener {

    private final CoocaaRegisterActivity activity;

    RegisterClickListener(CoocaaRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_captcha: // 点击获取验证码按钮
                activity.sendCaptcha();
                break;
            case R.id.btn_register: // 点击注册按钮
                activity.submitRegistration();
                break;
        }
    }
}
