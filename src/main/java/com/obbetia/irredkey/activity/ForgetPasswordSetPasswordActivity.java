/*
 * Runs the second step of password recovery: it takes the phone number and captcha from the
 * launching intent, checks a new password and its confirmation, and sends a reset request. If
 * either extra is empty, onCreate shows an error and finishes before inflating the layout, so
 * initViews and bindListeners run only when both values are present. Listener objects built with
 * this activity route clicks, focus changes, editor actions and the request result back into its
 * package-private methods.
 */
package com.obbetia.irredkey.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obbetia.api.ApiRequest;
import com.obbetia.irredkey.activity.baseactivity.BaseSwipeBackActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.StringUtils;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

public class ForgetPasswordSetPasswordActivity extends BaseSwipeBackActivity {

    private String             phoneNumber;
    private String             captcha;

    /**
     * Set to this activity in onCreate and used for the request helper, the messages and the
     * password validators.
     */
    Context                    context;

    private View               submitButton;

    EditText                   passwordInput;

    EditText                   verifyInput;

    private RequestHelper      requestSender = null;

    /** ViewClickListener */
    private View.OnClickListener    clickListener = new SetPasswordClickListener(this);

    /** Focus changed listener */
    private View.OnFocusChangeListener focusListener = new SetPasswordFocusListener(this);

    /** Editor Listener */
    private TextView.OnEditorActionListener editorListener = new ForgetPasswordSetPasswordEditorActionListener(this);

    /** Result processor */
    private RequestCallback    callback      = new SetPasswordResultProcessor(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        requestSender = new RequestHelper(context);
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phoneNumber");
        captcha = intent.getStringExtra("captcha");
        // The phone number is checked before the captcha, so only the first missing value is
        // reported.
        if (BeanUtils.isEmpty(phoneNumber)) {
            UIHelper.showMessage(context, getResources().getString(R.string.phone_num_error));
            finish();
        } else if (BeanUtils.isEmpty(captcha)) {
            UIHelper.showMessage(context, getResources().getString(R.string.captcha_error));
            finish();
        } else {
            this.setContentView(R.layout.activity_forget_password_pwd);
            MyApplication.applyScreenOrientation(this);
            // Uses the "title" extra that the first step forwards.
            setTitle(intent.getStringExtra("title"));
            initViews();
            bindListeners();
        }

    }

    private void initViews() {
        submitButton = findViewById(R.id.btn_bind_mobile);
        passwordInput = (EditText) findViewById(R.id.psw);
        verifyInput = (EditText) findViewById(R.id.verify_psw);
    }

    private void bindListeners() {
        submitButton.setOnClickListener(clickListener);
        passwordInput.setOnFocusChangeListener(focusListener);
        verifyInput.setOnFocusChangeListener(focusListener);
        verifyInput.setOnEditorActionListener(editorListener);
        findViewById(R.id.title_btn_left).setOnClickListener(clickListener);
        findViewById(R.id.title_btn_right).setOnClickListener(clickListener);
    }

    /**
     * 提交按钮点击处理
     */
    final void onSubmitClicked() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            UIHelper.showMessage(this, R.string.network_check);
        } else {
            // Only 0 leads to submission; codes 1 and 2 end the click with no further action here.
            switch (validateInputs()) {
                case 0:
                    submitNewPassword();
                    break;
                case 1:
                case 2:
                default:
                    break;
            }
        }
    }

    /**
     * 验证密码输入
     * 
     * @return 0 有效，1 密码无效，2 确认密码无效
     */
    @SuppressLint("ShowToast")
    private int validateInputs() {
        int back = 0;
        // 校验密码
        if (!StringUtils.validatePsw(context, passwordInput, true)) {
            passwordInput.requestFocus();
            back = 1;
        } else if (!StringUtils.validateVerifyPsw(context, passwordInput.getText().toString(), verifyInput, true)) {
            verifyInput.requestFocus();
            back = 2;
        }
        return back;
    }

    /**
     * 提交重置密码请求
     */
    private void submitNewPassword() {
        // Sends the number and captcha received from the first step together with the new
        // password.
        ApiRequest apiRequest = ApiRequestFactory.forgetPasswordRequest(phoneNumber, captcha, passwordInput.getText()
                .toString());
        apiRequest.setToken(getResources().getString(R.string.system_commit_message));
        // The result goes to the shared callback under id 5000.
        requestSender.requestNonCancelable(apiRequest, callback, 5000);
    }

    /** 分发点击事件，捕获点击事件，隐藏键盘 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN can hide the keyboard, and every event still goes to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onBackClicked() {
        this.finishPage();
        return true;
    }

    final void finishPage() {
        finish();
    }
}
