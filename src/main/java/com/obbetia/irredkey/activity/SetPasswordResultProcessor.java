/*
 * Handles the reply to the set-password request, id 5000. A code other than "0" shows the mapped
 * error and leaves the page open; "0" sets RESULT_OK and closes the page, so the caller learns the
 * password was set.
 */
package com.obbetia.irredkey.activity;

import android.app.Activity;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.UIHelper;

class SetPasswordResultProcessor extends BaseResponseHandler {

    private final ForgetPasswordSetPasswordActivity activity;

    SetPasswordResultProcessor(ForgetPasswordSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(NetworkResponse response, int from) {
        ResultItem result = response.parse(ResultItem.class);
        if (from == 5000) {
            final String code = result.getString("code");
            if (!"0".equals(code)) {
                UIHelper.showMessage(activity.context, UIHelper.getErrorMsg(activity.context, code));
                return;
            }
            // The result is set before finishPage so that it reaches the caller.
            activity.setResult(Activity.RESULT_OK);
            activity.finishPage();
        }
    }
}
