/*
 * Dispatches clicks on the forgot-password page by view id: the captcha button requests a code,
 * the next button submits the first step, and either title button closes the page.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

import com.zcl.zredkey.R;

class ForgetPasswordClickListener implements View.OnClickListener {

    private final ForgetPasswordActivity activity;

    ForgetPasswordClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_captcha:
                activity.onGetCaptchaClicked();
                return;
            case R.id.btn_next:
                activity.onSubmitClicked();
                return;
            // Both title buttons share one case. Clicks from any other view match no case and are
            // ignored.
            case R.id.title_btn_left:
            case R.id.title_btn_right:
                activity.finishPage();
                return;
        }
    }
}
