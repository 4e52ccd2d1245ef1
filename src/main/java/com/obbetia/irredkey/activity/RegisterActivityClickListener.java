/*
 * Routes clicks on the registration screen by view id: either title button closes the screen, the
 * captcha and next buttons call back into the activity, and the agreement link opens the user
 * agreement; other ids are ignored.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

class RegisterActivityClickListener implements View.OnClickListener {
    RegisterActivityClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both title buttons fall through to the same finish() call.
            case R.id.title_btn_left:
            case R.id.title_btn_right:
                activity.finish();
                break;
            case R.id.btn_get_captcha:
                activity.onGetCaptchaClicked();
                break;
            case R.id.btn_next:
                activity.onNextClicked();
                break;
            case R.id.tv_user_agreement:
                UIHelper.toUserAgreement(activity.context);
                break;
            default:
                break;
        }
    }

    final RegisterActivity activity;
}
