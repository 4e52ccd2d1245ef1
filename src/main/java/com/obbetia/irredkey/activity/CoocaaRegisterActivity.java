package com.obbetia.irredkey.activity;

import android.widget.EditText;

import com.obbetia.api.ApiRequest;
import com.obbetia.irredkey.activity.baseactivity.BaseSwipeBackActivity;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.StringUtils;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

/**
 * One-page registration: phone, captcha, password and its confirmation, driven by
 * RegisterClickListener and RegisterFocusListener. Fields are read from the views with the ids
 * those listeners route.
 */
public class CoocaaRegisterActivity extends BaseSwipeBackActivity {

    private EditText edit(int id) {
        return (EditText) findViewById(id);
    }

    private String text(int id) {
        return edit(id).getText().toString();
    }

    final boolean checkPhone() {
        return StringUtils.isMobileNO(text(R.id.phone_number));
    }

    final boolean checkCaptcha() {
        String captcha = text(R.id.captcha);
        return captcha.length() >= 4 && captcha.length() <= 10;
    }

    final boolean checkPassword() {
        return StringUtils.validatePsw(this, edit(R.id.psw), false);
    }

    final boolean checkVerifyPassword() {
        return StringUtils.validateVerifyPsw(this, text(R.id.psw), edit(R.id.verify_psw), false);
    }

    final void sendCaptcha() {
        if (!checkPhone()) {
            UIHelper.showMessage(this, R.string.phone_num_error);
            return;
        }
        ApiRequest request = ApiRequestFactory.sendCaptchaRequest(text(R.id.phone_number), 1);
        request.setToken(getString(R.string.captcha_is_sending));
        new RequestHelper(this).requestNonCancelable(request, new BaseResponseHandler() {
            @Override
            public void process(NetworkResponse response, int requestId) {
            }
        }, 2003);
    }

    final void submitRegistration() {
        if (!checkPhone() || !checkCaptcha() || !checkPassword() || !checkVerifyPassword()) {
            return;
        }
        ApiRequest request = ApiRequestFactory.registerRequest(text(R.id.phone_number),
                text(R.id.captcha), null, text(R.id.psw), null);
        request.setToken(getString(R.string.system_commit_message));
        new RequestHelper(this).requestNonCancelable(request, new BaseResponseHandler() {
            @Override
            public void process(NetworkResponse response, int requestId) {
                CoocaaRegisterActivity.this.finish();
            }
        }, 1000);
    }
}
