/*
 * Handles the three register-step responses, where code "0" means success. Any other code is
 * turned into a message by UIHelper.getErrorMsg. Request 2003 shows the send-success text and
 * starts the countdown. Request 2005 leads to the second step, or to verifyInvitationCode when an
 * invitation code was typed. Request 2006 then leads to the second step.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

class RegisterRequestCallback extends BaseResponseHandler {
    RegisterRequestCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(NetworkResponse response, int requestCode) {
        // The response is parsed once, before the request code is checked, whatever that code is.
        ResultItem result = response.parse(ResultItem.class);
        if (requestCode == 2003) { // 请求验证码
            String code = result.getString("code");
            if ("0".equals(code)) {
                UIHelper.showMessage(activity.context, activity.getResources().getString(R.string.sms_send_success));
                activity.startCountdown();
            } else {
                UIHelper.showMessage(activity.context, UIHelper.getErrorMsg(activity.context, code));
            }
        } else if (requestCode == 2005) {
            String code = result.getString("code");
            if ("0".equals(code)) {
                // An empty invitation field skips the invitation check entirely and goes straight
                // to the second step.
                if (BeanUtils.isEmpty(activity.invitationCodeEdit.getText().toString())) {
                    activity.goToSecondStep();
                } else {
                    activity.verifyInvitationCode();
                }
            } else {
                // On failure, focus returns to the captcha field before the error message is
                // shown.
                activity.captchaEdit.requestFocus();
                UIHelper.showMessage(activity.context, UIHelper.getErrorMsg(activity.context, code));
            }
        } else if (requestCode == 2006) {
            String code = result.getString("code");
            if ("0".equals(code)) {
                activity.goToSecondStep();
            } else {
                UIHelper.showMessage(activity.context, UIHelper.getErrorMsg(activity.context, code));
            }
        }
    }

    final RegisterActivity activity;
}
