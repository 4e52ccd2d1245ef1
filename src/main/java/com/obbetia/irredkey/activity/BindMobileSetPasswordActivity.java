/*
 * Final step of phone binding: takes the phone number and captcha from the previous screen, asks
 * for a password and its confirmation, and sends one bind-mobile request. onCreate rejects a
 * missing phone number or captcha by showing a message and finishing before any layout is set, so
 * the views and listeners exist only on the success path. The bind button and title buttons go to
 * a click listener that calls submitIfValid or closeActivity, and the server result goes to
 * BindMobileSetPasswordResultProcessor.
 */
package com.obbetia.irredkey.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.obbetia.api.ApiRequest;
import com.obbetia.irredkey.activity.baseactivity.BaseSwipeBackActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.StringUtils;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

/**
 * 账户-手机认证-设置密码
 */

public class BindMobileSetPasswordActivity extends BaseSwipeBackActivity {
    /***
     * 上下文
     */
    Context context;
    /***
     * 密码及确认密码输入框
     */
    EditText passwordField, verifyPasswordField;
    /***
     * 点击按钮
     */
    private View btnBind;
    /**
     * 网络请求辅助类
     */
    private RequestHelper requestHelper = null;
    /**
     * 请求回调
     */
    private RequestCallback responseListener = new BindMobileSetPasswordResultProcessor(this);
    /***
     * 短信验证码
     */
    private String captcha;
    /***
     * 手机号
     */
    private String phoneNumber;
    /**
     * Both listener objects are created during field initialisation, before onCreate, and hold
     * this activity for their callbacks.
     */
    private View.OnClickListener clickListener = new BindMobileSetPasswordClickListener(this);

    private View.OnFocusChangeListener focusListener = new BindMobileSetPasswordFocusListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        requestHelper = new RequestHelper(context);
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phoneNumber");
        captcha = intent.getStringExtra("captcha");
        // The phone number is checked before the captcha, so when both are missing only the
        // phone-number error is shown.
        if (BeanUtils.isEmpty(phoneNumber)) {
            UIHelper.showMessage(context, getResources().getString(R.string.phone_num_error));
            finish();
        } else if (BeanUtils.isEmpty(captcha)) {
            UIHelper.showMessage(context, getResources().getString(R.string.captcha_error));
            finish();
        } else {
            setContentView(R.layout.activity_bind_mobile_pwd);
            MyApplication.applyScreenOrientation(this);
            setTitle(R.string.ACTION_BIND_MOBILE_MSG_2);
            initViews();
            initListeners();
        }
    }

    /**
     * 初始化页面UI
     */
    private void initViews() {
        btnBind = findViewById(R.id.btn_bind_mobile);
        passwordField = (EditText) findViewById(R.id.psw);
        verifyPasswordField = (EditText) findViewById(R.id.verify_psw);
    }

    /**
     * 初始化页面相关事件监听器
     */
    private void initListeners() {
        btnBind.setOnClickListener(clickListener);

        passwordField.setOnFocusChangeListener(focusListener);
        verifyPasswordField.setOnFocusChangeListener(focusListener);
        findViewById(R.id.title_btn_left).setOnClickListener(clickListener);
        findViewById(R.id.title_btn_right).setOnClickListener(clickListener);
    }

    /**
     * 右边按钮点击事件，输入验证通过后提交
     *
     * @param view 绑定按钮
     */
    public void onRightButtonClicked(View view) {
        submitIfValid();
    }

    /**
     * 提交设置手机号码
     */
    final void submitIfValid() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            UIHelper.showMessage(this, R.string.network_check);
            return;
        }
        // Submits only when validateInputs returns 0; the network check comes first, so no field
        // messages appear while offline.
        if (validateInputs() == 0) {
            submitBind();
        }
    }

    /**
     * 验证输入
     */
    @SuppressLint("ShowToast")
    private int validateInputs() {
        // Returns 1 when the password fails and 2 when the confirmation does not pass
        // validateVerifyPsw against the first field; focus moves to the field that failed, and the
        // password is checked first.
        if (!StringUtils.validatePsw(context, passwordField, true)) {
            passwordField.requestFocus();
            return 1;
        } else if (!StringUtils.validateVerifyPsw(context, passwordField.getText().toString(), verifyPasswordField, true)) {
            verifyPasswordField.requestFocus();
            return 2;
        }
        return 0;
    }

    /**
     * 提交手机号码
     */
    private void submitBind() {
        UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
        // Sends the phone number and captcha from the intent with the typed password,
        // authenticated with the cached user's access token and id, under request code 6004.
        ApiRequest request = ApiRequestFactory.bindMobileRequest(userInfo.getAccessToken(), userInfo.getUserId(), phoneNumber, captcha, passwordField.getText().toString());
        request.setToken(getResources().getString(R.string.system_commit_message));
        requestHelper.requestCancelable(request, responseListener,6004);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Same keyboard rule as the phone screen: hide on ACTION_DOWN when isShouldHideKeyboard
        // agrees, then always dispatch normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onBackClicked() {
        closeActivity();
        return true;
    }

    /**
     * 回退上一个页面
     */
    final void closeActivity() {
        finish();
    }

}
