/*
 * Routes clicks on the set-password step of mobile binding. Both title buttons close the screen
 * through closeActivity, the bind button calls submitIfValid, and other IDs are ignored.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

import com.zcl.zredkey.R;

class BindMobileSetPasswordClickListener implements View.OnClickListener {

    final BindMobileSetPasswordActivity activity;

    BindMobileSetPasswordClickListener(BindMobileSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_left:
                activity.closeActivity();
                break;
            case R.id.title_btn_right:
                activity.closeActivity();
                break;
            case R.id.btn_bind_mobile:
                activity.submitIfValid();
                break;
        }
    }
}
