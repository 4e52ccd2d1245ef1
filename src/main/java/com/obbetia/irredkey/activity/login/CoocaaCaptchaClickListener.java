/*
 * Routes clicks on the captcha login screen to CoocaaCaptchaLoginActivity by view id. The actions
 * are requesting a captcha, submitting the login, closing the screen, or opening
 * CoocaaLoginActivity as another login method.
 */
package com.obbetia.irredkey.activity.login;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.login.threelogin.CoocaaLoginActivity;
import com.zcl.zredkey.R;

class CoocaaCaptchaClickListener implements View.OnClickListener {

    final CoocaaCaptchaLoginActivity activity;

    CoocaaCaptchaClickListener(CoocaaCaptchaLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_captcha:
                activity.requestCaptcha();
                break;
            case R.id.btn_login:
                activity.submitLogin();
                break;
            case R.id.title_btn_right:
                activity.finish();
                break;
            case R.id.btn_other_login:
                Intent intent = new Intent(activity, CoocaaLoginActivity.class);
                // Request code 1 is what the activity's onActivityResult receives for this child
                // screen. Views with any other id fall through the switch and do nothing.
                activity.startActivityForResult(intent, 1);
                break;
        }
    }
}
