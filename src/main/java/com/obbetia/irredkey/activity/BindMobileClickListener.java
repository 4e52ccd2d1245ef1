/*
 * Maps clicks on the mobile-binding screen to activity actions. Both title buttons close it
 * through finishActivity, the next button goes to the password step, and the captcha button
 * requests a code; any other view ID is ignored.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

import com.zcl.zredkey.R;

class BindMobileClickListener implements View.OnClickListener {

    final BindMobileActivity activity;

    BindMobileClickListener(BindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_btn_left:
                activity.finishActivity();
                break;
            case R.id.title_btn_right:
                activity.finishActivity();
                break;
            case R.id.btn_next:
                activity.goToSetPassword();
                break;
            case R.id.btn_get_captcha:
                activity.requestCaptcha();
                break;
        }
    }
}
