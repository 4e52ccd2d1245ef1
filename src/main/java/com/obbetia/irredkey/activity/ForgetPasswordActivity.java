/*
 * Runs the first step of password recovery, in which the user enters a phone number, asks for a
 * captcha, and submits the captcha for checking. When the launching intent carries a "mobile"
 * extra, that number is shown and is used for every request, and phone validation is skipped.
 * Click, focus, editor and request-result events go through listener objects built with a
 * reference to this activity, which call back into its package-private methods. goToSetPassword
 * starts the set-password screen with request code 8003, and onActivityResult handles that
 * screen's result. The handler, the countdown field and captchaButton are shared with the
 * countdown task posted in startCountdown.
 */
package com.obbetia.irredkey.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obbetia.api.ApiRequest;
import com.obbetia.irredkey.activity.baseactivity.BaseSwipeBackActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.DimensUtils;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.StringUtils;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

public class ForgetPasswordActivity extends BaseSwipeBackActivity {

    /** Tag */
    private String             TAG             = "ForgetPasswordActivity";
    /**
     * Set to this activity in onCreate and used as the Context for the request helper, the title
     * string and the login redirect.
     */
    public Context             context         = null;

    private View               nextButton;

    Button                     captchaButton;

    private EditText           phoneInput;

    EditText                   captchaInput;

    /**
     * Both icons are given 20dp square bounds in onCreate, because setCompoundDrawables draws a
     * drawable at its own bounds.
     */
    private Drawable           errorDrawable;

    private Drawable           successDrawable;

    Handler                    handler         = new Handler();

    /**
     * Seconds shown on the captcha button; startCountdown resets it to 60 each time the countdown
     * starts.
     */
    int                        countdown       = 60;

    private RequestHelper      requestSender   = null;

    /**
     * Defaults to the "forget" string and is replaced by a non-empty "title" extra; it is also
     * forwarded to the next screen.
     */
    String                     title;

    /** ViewClickListener */
    private View.OnClickListener    clickListener   = new ForgetPasswordClickListener(this);

    /** Focus changed listener */
    private View.OnFocusChangeListener focusListener   = new ForgetPasswordFocusListener(this);

    /** Result processor */
    private RequestCallback    callback        = new ForgetPasswordResultProcessor(this);

    /** Editor Listener */
    private TextView.OnEditorActionListener editorListener   = new ForgetPasswordEditorActionListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        this.setContentView(R.layout.activity_forget_password);
        MyApplication.applyScreenOrientation(this);
        // The helper is created here, so requests can only be sent after onCreate has run.
        requestSender = new RequestHelper(context);
        title = context.getString(R.string.forget);
        errorDrawable = getResources().getDrawable(R.drawable.validate_err);
        successDrawable = getResources().getDrawable(R.drawable.validate_succ);
        // Converts 20dp to pixels for this screen's density; one Rect is shared by both icons.
        int padding = DimensUtils.dp2Px(ForgetPasswordActivity.this, 20.0F);
        Rect bounds = new Rect(0, 0, padding, padding);
        errorDrawable.setBounds(bounds);
        successDrawable.setBounds(bounds);
        initViews();
        bindListeners();

    }

    private void initViews() {
        nextButton = findViewById(R.id.btn_next);
        phoneInput = (EditText) findViewById(R.id.phone_number);
        captchaButton = (Button) findViewById(R.id.btn_get_captcha);
        captchaInput = (EditText) findViewById(R.id.captcha);
        Intent intent = getIntent();
        String mobile = intent.getStringExtra("mobile");
        // A prefilled number moves focus to the captcha field, since the phone field needs no
        // input.
        if (!BeanUtils.isEmpty(mobile)) {
            phoneInput.setText(mobile);
            captchaInput.requestFocus();
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            title = intent.getStringExtra("title");
        }
        setTitle(title);

    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        captchaButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        phoneInput.setOnFocusChangeListener(focusListener);
        captchaInput.setOnFocusChangeListener(focusListener);
        captchaInput.setOnEditorActionListener(editorListener);
        findViewById(R.id.title_btn_left).setOnClickListener(clickListener);
        findViewById(R.id.title_btn_right).setOnClickListener(clickListener);
    }

    /**
     * 获取验证码点击处理
     */
    final void onGetCaptchaClicked() {
        // Checks run in order: network, then an active countdown, which makes the click do
        // nothing, then the phone number.
        if (!NetworkUtil.isNetworkConnected(this)) {
            UIHelper.showMessage(this,R.string.network_check);
        } else if (!this.captchaButton.isEnabled()) { // 倒计时中

        } else if (!checkPhoneValid()) {
            UIHelper.showMessage(this, R.string.phone_num_error);
            Log.e(TAG, "PhoneNumber invalid!");
        } else {
            requestCaptcha();
        }
    }

    /**
     * 开始倒计时
     */
    final void startCountdown() {
        // The disabled button is also the countdown marker that onGetCaptchaClicked checks.
        this.captchaButton.setEnabled(false);
        countdown = 60;
        String format = getString(R.string.request_captcha_after);
        // The format string receives the current count, for example 60 right after the reset.
        this.captchaButton.setText(String.format(format, countdown));

        // The task gets the same format string and runs on the main-thread handler one second
        // later.
        handler.postDelayed(new ForgetPasswordCountdownTask(this, format), 1000);
    }

    private void requestCaptcha() {
        Intent intent = getIntent();
        String mobile = intent.getStringExtra("mobile");
        // A non-empty "mobile" extra takes precedence over whatever is typed into the phone field.
        String phoneNumber = TextUtils.isEmpty(mobile) ? phoneInput.getText().toString() : mobile;
        ApiRequest getCaptchaRequest = ApiRequestFactory.sendCaptchaRequest(phoneNumber, 3);
        getCaptchaRequest.setToken(getResources().getString(R.string.captcha_is_sending));
        // This request and the validation request share one callback and differ only in the id
        // passed: 8001 here, 8002 for validation.
        requestSender.requestNonCancelable(getCaptchaRequest, callback, 8001);

    }

    
    final boolean checkPhoneValid() {
        boolean valid = true;
        Intent intent = getIntent();
        String mobile = intent.getStringExtra("mobile");
        // With a "mobile" extra the field is not examined and the result stays true; otherwise an
        // error or success icon is placed at the field's right.
        if (TextUtils.isEmpty(mobile)) {
            if (!StringUtils.isMobileNO(phoneInput.getText().toString())) {
                phoneInput.setCompoundDrawables(null, null, errorDrawable, null);
                valid = false;
            } else {
                phoneInput.setCompoundDrawables(null, null, successDrawable, null);
            }
        }
        return valid;
    }

    
    final boolean checkCaptchaValid() {
        boolean valid = true;
        String captcha = captchaInput.getText().toString();
        // Accepts 4 to 10 characters inclusive: "123" fails, "1234" passes, and an 11-character
        // code fails.
        if (TextUtils.isEmpty(captcha) || captcha.length() < 4 || captcha.length() > 10) {
            captchaInput.setCompoundDrawables(null, null, errorDrawable, null);
            valid = false;
        } else {
            captchaInput.setCompoundDrawables(null, null, successDrawable, null);
        }

        return valid;
    }

    /**
     * 提交按钮点击处理
     */
    final void onSubmitClicked() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            UIHelper.showMessage(this, R.string.network_check);
        } else {
            // validateInputs only returns 0, 1 or 2, so every possible code has a case.
            switch (validateInputs()) {
                case 0:
                    submitResetRequest();
                    break;
                case 1:
                    UIHelper.showMessage(this, R.string.phone_num_error);
                    break;
                case 2:
                    UIHelper.showMessage(this, R.string.captcha_error);
                    break;
            }
        }
    }

    /**
     * 验证手机号和验证码
     * 
     * @return 0 有效，1 手机号无效，2 验证码无效
     */
    @SuppressLint("ShowToast")
    private int validateInputs() {
        int code = 0;

        // The phone is checked first and the captcha only when the phone passes, so code 2 implies
        // a valid phone and only the first bad field gets focus.
        boolean valid = checkPhoneValid();
        if (!valid) {
            phoneInput.requestFocus();
            code = 1;
        } else {
            valid = checkCaptchaValid();
            if (!valid) {
                captchaInput.requestFocus();
                code = 2;
            }
        }

        return code;
    }

    /**
     * 提交验证码校验请求
     */
    private void submitResetRequest() {
        String mobile = getIntent().getStringExtra("mobile");
        String phoneNumber = TextUtils.isEmpty(mobile) ? phoneInput.getText().toString() : mobile;
        // The value 3 is the same argument passed when requesting the captcha.
        ApiRequest apiRequest = ApiRequestFactory.validateCaptchaRequest(phoneNumber,
                captchaInput.getText().toString(), 3);
        apiRequest.setToken(getResources().getString(R.string.system_commit_message));
        requestSender.requestNonCancelable(apiRequest, callback, 8002);

    }

    /**
     * 跳转到设置密码界面
     */
    final void goToSetPassword() {
        String mobile = getIntent().getStringExtra("mobile");
        String phoneNumber = TextUtils.isEmpty(mobile) ? phoneInput.getText().toString() : mobile;
        String captcha = captchaInput.getText().toString();
        // Passes the number, the typed captcha and the title on; the next screen closes at once if
        // the number or captcha is empty.
        Intent intent = new Intent(this, ForgetPasswordSetPasswordActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("captcha", captcha);
        intent.putExtra("title", this.title);
        startActivityForResult(intent, 8003);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8003) {
            // Any other result code leaves this screen open.
            if (resultCode == Activity.RESULT_OK) {
                if (null == data) {
                    // A fresh Intent replaces a null result so the phone number can still be
                    // attached.
                    data = new Intent();
                }
                Intent intent = getIntent();
                String mobile = intent.getStringExtra("mobile");
                // Without a "mobile" extra, the typed number is returned to the caller and this
                // screen closes. With one, the user is logged out and sent to the login screen.
                if (TextUtils.isEmpty(mobile)) {
                    data.putExtra("phoneNumber", phoneInput.getText().toString());
                    setResult(Activity.RESULT_OK, data);
                    finishPage();
                } else {
                    UserInfoCenter.getInstance().logout();
                    UIHelper.toLogin(context);
                }

            }
        }
    }

    public void finishPage() {
        super.finish();
    }

    @Override
    public boolean onBackClicked() {
        this.finishPage();
        return true;
    }

    /** 分发点击事件，捕获点击事件，隐藏键盘 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected, and every event is still passed to super so normal touch
        // handling continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
