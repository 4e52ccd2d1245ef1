/*
 * Dispatches clicks on the second register screen. Either title button leaves the page, the
 * register button submits, and the agreement text opens the user agreement.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

class RegisterSecondClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Ids not listed fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.title_btn_left:
            case R.id.title_btn_right:
                activity.exitPage();
                break;
            case R.id.btn_register:
                activity.onSubmitClicked();
                break;
            case R.id.tv_user_agreement:
                UIHelper.toUserAgreement(activity.context);
                break;
        }
    }

    RegisterSecondClickListener(RegisterSecondActivity activity) {
        this.activity = activity;
    }

    final RegisterSecondActivity activity;
}
