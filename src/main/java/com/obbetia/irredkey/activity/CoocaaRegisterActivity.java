package com.obbetia.irredkey.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.obbetia.common.SystemContext;
import com.obbetia.irredkey.activity.baseactivity.BaseSwipeBackActivity;
import com.obbetia.irredkey.activity.views.MyCheckBox;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.irredkey.dialog.LoadingDialog;
import com.obbetia.irredkey.queryapi.SignedRequests;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.CipherUtil;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.StringUtils;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

/**
 * One-page registration on the user centre: phone, SMS captcha, password and its confirmation,
 * the user-agreement checkbox. RegisterClickListener and RegisterFocusListener drive it, the
 * captcha reply goes to MobileCaptchaCallback and CaptchaCountdownTask counts the button down;
 * RegisterCallback logs the new account in, whose reply RegisterResultProcessor keeps.
 */
public class CoocaaRegisterActivity extends BaseSwipeBackActivity {

    Context context;
    Handler handler = new Handler();
    int countdown = 60;
    Button captchaButton;
    Button registerButton;
    LoadingDialog loadingDialog;
    String phoneNumber;

    private EditText phoneEdit;
    private EditText captchaEdit;
    private EditText passwordEdit;
    private EditText verifyPasswordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coocaa_register);
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        captchaButton = (Button) findViewById(R.id.btn_get_captcha);
        registerButton = (Button) findViewById(R.id.btn_register);
        phoneEdit = (EditText) findViewById(R.id.phone_number);
        captchaEdit = (EditText) findViewById(R.id.captcha);
        passwordEdit = (EditText) findViewById(R.id.psw);
        verifyPasswordEdit = (EditText) findViewById(R.id.verify_psw);

        View.OnClickListener clickListener = new RegisterClickListener(this);
        View.OnFocusChangeListener focusListener = new RegisterFocusListener(this);
        captchaButton.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
        phoneEdit.setOnFocusChangeListener(focusListener);
        captchaEdit.setOnFocusChangeListener(focusListener);
        passwordEdit.setOnFocusChangeListener(focusListener);
        verifyPasswordEdit.setOnFocusChangeListener(focusListener);
        ((MyCheckBox) findViewById(R.id.cb_agreement)).setOnChangeListener(new RegisterCheckBoxListener(this));
        findViewById(R.id.tv_user_agreement).setOnClickListener(new UserAgreementClickListener(this));
    }

    final boolean checkPhone() {
        return StringUtils.isMobileNO(phoneEdit.getText().toString());
    }

    final boolean checkCaptcha() {
        String captcha = captchaEdit.getText().toString();
        return captcha.length() >= 4 && captcha.length() <= 10;
    }

    final boolean checkPassword() {
        return StringUtils.validatePsw(this, passwordEdit, false);
    }

    final boolean checkVerifyPassword() {
        return StringUtils.validateVerifyPsw(this, passwordEdit.getText().toString(), verifyPasswordEdit, false);
    }

    final void sendCaptcha() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            UIHelper.showMessage(this, R.string.network_check);
            return;
        }
        if (!captchaButton.isEnabled()) {
            return;
        }
        if (!checkPhone()) {
            UIHelper.showMessage(this, R.string.phone_num_error);
            return;
        }
        RequestParams params = new RequestParams();
        params.add("mobile_email", phoneEdit.getText().toString());
        SignedRequests.post(SystemContext.getCoocaaCaptchaServicesURL(), params, new MobileCaptchaCallback(this));
        captchaButton.setEnabled(false);
        countdown = 60;
        String format = getString(R.string.request_captcha_after);
        captchaButton.setText(String.format(format, countdown));
        handler.postDelayed(new CaptchaCountdownTask(this, format), 1000);
    }

    final void submitRegistration() {
        if (!checkPhone()) {
            UIHelper.showMessage(this, R.string.phone_num_error);
            return;
        }
        if (!checkCaptcha()) {
            UIHelper.showMessage(this, R.string.captcha_error);
            return;
        }
        if (!checkPassword() || !checkVerifyPassword()) {
            return;
        }
        phoneNumber = phoneEdit.getText().toString();
        RequestParams params = new RequestParams();
        params.add("mobile", phoneNumber);
        params.add("captcha", captchaEdit.getText().toString());
        params.add("password", CipherUtil.encryptAES(passwordEdit.getText().toString(), SignedRequests.PRIVATEKEY));
        loadingDialog.show();
        SignedRequests.post(SystemContext.getCoocaaRegServicesURL(), params, new RegisterCallback(this));
    }

    /** Logs the account just registered in (request 1), answered in RegisterResultProcessor. */
    final void login() {
        new RequestHelper(this).requestNonCancelable(
                ApiRequestFactory.loginRequest(phoneNumber, passwordEdit.getText().toString()),
                new RegisterResultProcessor(this), 1);
    }

    final void closeActivity() {
        finish();
    }
}
