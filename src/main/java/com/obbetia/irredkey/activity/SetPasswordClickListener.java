/*
 * Routes clicks on the set-password page: the submit button sends the new password, and either
 * title button closes the page; any other view is ignored.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

import com.zcl.zredkey.R;

class SetPasswordClickListener implements View.OnClickListener {

    private final ForgetPasswordSetPasswordActivity activity;

    SetPasswordClickListener(ForgetPasswordSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind_mobile:
                activity.onSubmitClicked();
                return;
            case R.id.title_btn_left:
            case R.id.title_btn_right:
                activity.finishPage();
                return;
        }
    }
}
