/*
 * Collects a phone number and an SMS captcha, then hands both to BindMobileSetPasswordActivity,
 * which completes the binding. requestCaptcha checks the network, the button state and the phone
 * format, sends the captcha request and starts a 60-second button countdown driven by the shared
 * Handler and BindMobileCountdownTask. Clicks, focus changes and request results are handled by
 * separate listener objects that receive this activity and call its package-visible methods. When
 * the password screen returns RESULT_OK under request code 6003, this screen passes the phone
 * number back to its own caller and closes.
 */
package com.obbetia.irredkey.activity;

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

import com.obbetia.api.ApiRequest;
import com.obbetia.irredkey.activity.baseactivity.BaseSwipeBackActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.DimensUtils;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.StringUtils;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

/**
 * 账户-手机认证1
 * 发送验证码的页面
 */

public class BindMobileActivity extends BaseSwipeBackActivity {
	/** TAG */
    private String tag = BindMobileActivity.class.getSimpleName();
    /** 上下文 */
    public Context context = null;
    private EditText phoneEditText;
    EditText captchaEditText;
    Button captchaButton;
    private View btnNext;

    /**
     * Shared by both fields through setCompoundDrawables, which draws with the drawable's own
     * bounds, so onCreate must set those bounds before either icon can be shown.
     */
    private Drawable errorIcon;
    private Drawable successIcon;
    /**
     * 网络请求辅助类
     */
    private RequestHelper requestHelper = null;
    /**
     * 回调处理器
     */
    Handler handler = new Handler();
    /**
     * Seconds left before a new captcha can be requested; requestCaptcha resets it to 60 on every
     * send.
     */
    int countdownSeconds = 60;

    private View.OnClickListener clickListener = new BindMobileClickListener(this);

    private View.OnFocusChangeListener focusListener = new BindMobileFocusListener(this);

    private RequestCallback responseListener = new BindMobileResultProcessor(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context=this;
        setContentView(R.layout.activity_bind_mobile);
        MyApplication.applyScreenOrientation(this);
        requestHelper = new RequestHelper(context);
        setTitle(R.string.ACTION_BIND_MOBILE_MSG_2);
        // 初始化icon图标
        errorIcon = getResources().getDrawable(R.drawable.validate_err);
        successIcon = getResources().getDrawable(R.drawable.validate_succ);
        // Both icons get the same 20dp square box, converted to pixels for this screen's density.
        int px=DimensUtils.dp2Px(this,20.0F);
        Rect rect=new Rect(0,0,px,px);
        errorIcon.setBounds(rect);
        successIcon.setBounds(rect);

        initViews();
        initListeners();
    }

    /**
     * 初始化页面UI
     */
    private void initViews() {
        btnNext = findViewById(R.id.btn_next);

        phoneEditText = (EditText) findViewById(R.id.phone_number);
        captchaButton = (Button) findViewById(R.id.btn_get_captcha);
        captchaEditText = (EditText) findViewById(R.id.captcha);

        // When the caller passes a "mobile" extra, the phone field is prefilled and focus jumps
        // straight to the captcha field.
        String strPhone = getIntent().getStringExtra("mobile");
        if (!BeanUtils.isEmpty(strPhone)) {
            phoneEditText.setText(strPhone);
            captchaEditText.requestFocus();
        }
    }

    /**
     * 初始化页面相关事件监听器
     */
    private void initListeners() {
        captchaButton.setOnClickListener(clickListener);
        btnNext.setOnClickListener(clickListener);

        phoneEditText.setOnFocusChangeListener(focusListener);
        captchaEditText.setOnFocusChangeListener(focusListener);
        findViewById(R.id.title_btn_left).setOnClickListener(clickListener);
        findViewById(R.id.title_btn_right).setOnClickListener(clickListener);
    }

    // 获取验证码
    final void requestCaptcha() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            UIHelper.showMessage(this, R.string.network_check);
            return;
        }
        // The button stays disabled during the countdown, so this check drops repeat taps until
        // the countdown task re-enables it.
        if (!captchaButton.isEnabled()) {
            return;
        }
        if (!validatePhone()) {
            UIHelper.showMessage(this, R.string.phone_num_error);
            Log.e(tag, "PhoneNumber invalid!");
            return;
        }
        // The request is sent before the button is disabled; the first countdown tick runs 1000 ms
        // later with the same format template.
        sendCaptchaRequest();
        captchaButton.setEnabled(false);
        countdownSeconds = 60;
        String tpl = getString(R.string.request_captcha_after);
        captchaButton.setText(String.format(tpl, countdownSeconds));
        handler.postDelayed(new BindMobileCountdownTask(this,tpl), 1000);
    }

    /*
     * * 发送获取验证码 调用发送获取验证码接口
     */
    private void sendCaptchaRequest() {
        // Sends the raw text of the phone field, which validatePhone has just accepted, with a
        // fixed type argument of 5.
        ApiRequest request = ApiRequestFactory.sendCaptchaRequest(phoneEditText.getText().toString(), 5);
        request.setToken(getResources().getString(R.string.captcha_is_sending));
        requestHelper.requestCancelable(request, responseListener,6001);
    }

    final boolean validatePhone() {
        // Besides returning the result, this shows the error or success icon at the field's right
        // edge.
        if (!StringUtils.isMobileNO(phoneEditText.getText().toString())) {
            phoneEditText.setCompoundDrawables(null, null, errorIcon, null);
            return false;
        } else {
            phoneEditText.setCompoundDrawables(null, null, successIcon, null);
            return true;
        }
    }

    final boolean validateCaptcha() {
        String captcha = captchaEditText.getText().toString();
        // Accepts 4 to 10 characters of any kind; for example, "123" fails, "123456" passes, and
        // an 11-character code fails.
        if (TextUtils.isEmpty(captcha) || captcha.length() < 4 || captcha.length() > 10) {
            captchaEditText.setCompoundDrawables(null, null,errorIcon, null);
            return false;
        } else {
            captchaEditText.setCompoundDrawables(null, null, successIcon, null);
            return true;
        }
    }

    /**
     * 转设置密码页面
     */
    final void goToSetPassword() {
        // The values are read straight from the fields; validation is left to the callers.
        String strPhone = phoneEditText.getText().toString();
        String captcha = captchaEditText.getText().toString();
        Intent intent = new Intent(this, BindMobileSetPasswordActivity.class);
        intent.putExtra("phoneNumber", strPhone);
        intent.putExtra("captcha", captcha);
        startActivityForResult(intent, 6003);
    }

    /**
     * 手机绑定成功后，带上手机号返回上一页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6003 && resultCode == RESULT_OK) {
            // The password screen may return no Intent, so one is created here to carry the phone
            // number back.
            if(data==null) data=new Intent();
            // 向上返回时，填回认证的手机号
            data.putExtra("phoneNumber", phoneEditText.getText().toString());
            setResult(RESULT_OK, data);
            finishActivity();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 点击输入框以外区域时，自动隐藏输入键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The keyboard is hidden only on ACTION_DOWN and only when the base class's
            // isShouldHideKeyboard agrees; the event is always passed on afterwards so the touched
            // view still receives it.
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }


    @Override
    public boolean onBackClicked() {
        // Returning true reports the back action as handled once the screen has closed.
        finishActivity();
        return true;
    }

    /**
     * 页面-返回
     */
    public void finishActivity() {
        super.finish();
    }
}
