/*
 * Handles the reply to request 6004 from the set-password step of mobile binding. A code of "0"
 * sets RESULT_OK for the calling screen and then closes this one. Any other code shows the message
 * UIHelper.getErrorMsg maps it to and leaves the screen open, so the user can submit again.
 */
package com.obbetia.irredkey.activity;

import android.app.Activity;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.UIHelper;

class BindMobileSetPasswordResultProcessor extends BaseResponseHandler{

    final BindMobileSetPasswordActivity activity;

    BindMobileSetPasswordResultProcessor(BindMobileSetPasswordActivity activity){
        this.activity = activity;
    }

    @Override
    public void process(NetworkResponse response, int requestId) {
        ResultItem result = response.parse(ResultItem.class);
        if (requestId == 6004) {
            String code = result.getString("code");
            if ("0".equals(code)) {
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.closeActivity();
            }
            else {
                UIHelper.showMessage(this.activity.context, UIHelper.getErrorMsg(this.activity.context, code));
            }
        }
    }
}
