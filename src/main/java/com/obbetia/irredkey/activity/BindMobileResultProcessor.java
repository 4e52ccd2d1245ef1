/*
 * Handles replies for the mobile-binding screen by request ID: 6001 is the SMS code request and
 * 6002 the captcha check. A code of "0" means success, which either shows a sent notice or moves
 * on to the password step. Any other code becomes a message through UIHelper.getErrorMsg. Network
 * and data errors show fixed generic messages.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

class BindMobileResultProcessor extends BaseResponseHandler{

    final BindMobileActivity activity;

    BindMobileResultProcessor(BindMobileActivity activity){
        this.activity = activity;
    }

    @Override
    public void process(NetworkResponse response, int requestId) {
        ResultItem result = response.parse(ResultItem.class);

        if (requestId == 6001) {
            String code = result.getString("code");
            if ("0".equals(code)) {
                UIHelper.showMessage(this.activity.context, this.activity.getResources().getString(R.string.sms_send_success));
            }
            else {
                UIHelper.showMessage(this.activity.context, UIHelper.getErrorMsg(this.activity.context, code));
            }
        }
        else if (requestId == 6002) {
            String code = result.getString("code");
            if ("0".equals(code)) {
                this.activity.goToSetPassword();
            }
            else {
                // Focus returns to the captcha field for another attempt; when it later loses
                // focus, the focus listener validates it again.
                this.activity.captchaEditText.requestFocus();
                UIHelper.showMessage(this.activity.context, UIHelper.getErrorMsg(this.activity.context, code));
            }
        }
    }

    @Override
    public void onNetError(int requestId) {
        this.showErrorMessage(this.context.getString(R.string.system_net_error_message));
    }

    @Override
    public void onReturnError(NetworkResponse response, ResultItem result, int requestId) {
        this.showErrorMessage(this.context.getString(R.string.system_data_error_message));
    }
}
