/*
 * Handles server replies for the forgot-password page, told apart by the request id passed as
 * from. When the captcha is sent, a code of "0" shows a success message and starts the resend
 * countdown. When the first step is verified, "0" moves on to setting a new password. Any other
 * code shows the error text mapped from that code. Network and data errors show generic system
 * messages through the inherited handler.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

class ForgetPasswordResultProcessor extends BaseResponseHandler {

    private final ForgetPasswordActivity activity;

    ForgetPasswordResultProcessor(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(NetworkResponse response, int from) {
        // The result is read only for the two known request ids; for any other id this method does
        // nothing.
        ResultItem result = response.parse(ResultItem.class);
        if (from == 8001) { // 发送验证码
            final String code = result.getString("code");
            if ("0".equals(code)) {
                UIHelper.showMessage(this.activity.context, this.activity.getResources().getString(R.string.sms_send_success));
                activity.startCountdown();
            } else {
                UIHelper.showMessage(activity.context, UIHelper.getErrorMsg(activity.context, code));
            }
        } else if (from == 8002) { // 忘记密码第一步验证
            final String code = result.getString("code");
            if ("0".equals(code)) {
                activity.goToSetPassword();
            } else {
                // Focus goes back to the captcha field so the user can enter the code again.
                activity.captchaInput.requestFocus();
                UIHelper.showMessage(activity.context, UIHelper.getErrorMsg(activity.context, code));
            }
        }
    }

    @Override
    public void onNetError(int from) {
        showErrorMessage(context.getString(R.string.system_net_error_message));
    }

    @Override
    public void onReturnError(NetworkResponse data, ResultItem result, int code) {
        showErrorMessage(context.getString(R.string.system_data_error_message));
    }
}
