/*
 * Logs in with a phone number and an SMS captcha. Clicks, focus changes, editor actions and server
 * responses are handled by the listener objects created in the field initializers. The captcha
 * request and the login go through RequestHelper to the shared SmsLoginResponseHandler under codes
 * 6001 and 6002. Validation marks each field with a 20dp error or success icon. startCountdown
 * disables the captcha button, resets countdownSeconds to 60 and posts an SmsCountdownTask on
 * handler one second later.
 */
package com.obbetia.irredkey.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.DimensUtils;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.StringUtils;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

public class SmsLoginActivity extends BaseSwipeBackActivity {
    /**
     * Created as the activity is constructed, so posted countdown tasks run on the thread that
     * built the activity.
     */
    Handler handler = new Handler();
    /**
     * Holds the seconds left before another captcha request. startCountdown sets it back to 60.
     */
    int countdownSeconds = 60;

    /**
     * Package-visible, unlike the other views, so code in this package can reach the captcha
     * button and captcha field directly.
     */
    Button getCaptchaButton;
    EditText captchaInput;

    private EditText phoneInput;
    private Button loginButton;
    Context context;
    private Drawable errorDrawable;
    private Drawable successDrawable;
    private RequestHelper requestHelper = null;
    private View.OnClickListener clickListener = new SmsLoginClickListener(this);
    private View.OnFocusChangeListener focusListener = new SmsLoginFocusListener(this);
    private RequestCallback requestCallback = new SmsLoginResponseHandler(this);
    private TextView.OnEditorActionListener editorListener = new SmsEditorActionListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.activity_sms_login);
        this.setTitle(R.string.sms_login_title);
        MyApplication.applyScreenOrientation(this);
        this.requestHelper = new RequestHelper(this.context);
        this.errorDrawable = this.getResources().getDrawable(R.drawable.validate_err);
        this.successDrawable = this.getResources().getDrawable(R.drawable.validate_succ);
        // Both icons get the same 20dp square bounds. setCompoundDrawables draws with the bounds
        // already set and does not use intrinsic ones.
        int drawableSize = DimensUtils.dp2Px(this, 20f);
        Rect bounds = new Rect(0, 0, drawableSize, drawableSize);
        this.errorDrawable.setBounds(bounds);
        this.successDrawable.setBounds(bounds);
        this.initViews();
        this.bindListeners();
    }

    private void initViews() {
        loginButton = (Button) findViewById(R.id.btn_smslogin);
        phoneInput = (EditText) findViewById(R.id.phone_number);
        getCaptchaButton = (Button) findViewById(R.id.btn_get_captcha);
        captchaInput = (EditText) findViewById(R.id.captcha);

        String mobile = this.getIntent().getStringExtra("mobile");
        // A non-empty "mobile" extra prefills the phone field and moves focus to the captcha
        // field.
        if (!BeanUtils.isEmpty(mobile)) {
            this.phoneInput.setText(mobile);
            this.captchaInput.requestFocus();
        }
    }

    private void bindListeners() {
        this.getCaptchaButton.setOnClickListener(this.clickListener);
        this.loginButton.setOnClickListener(this.clickListener);
        this.phoneInput.setOnFocusChangeListener(this.focusListener);
        this.captchaInput.setOnFocusChangeListener(this.focusListener);
        this.captchaInput.setOnEditorActionListener(this.editorListener);
        this.findViewById(R.id.title_btn_left).setOnClickListener(this.clickListener);
        this.findViewById(R.id.title_btn_right).setOnClickListener(this.clickListener);
    }

    private void requestCaptcha() {
        // The phone text is sent as typed, and the same type value 2 is used here and in login.
        // The response comes back under code 6001.
        ApiRequest apiRequest = ApiRequestFactory.sendCaptchaRequest(this.phoneInput.getText().toString(), 2);
        apiRequest.setToken(this.getResources().getString(R.string.captcha_is_sending));
        this.requestHelper.requestNonCancelable(apiRequest, this.requestCallback, 6001);
    }

    private void login() {
        // Sends the phone and captcha text with type 2, and the response comes back under code
        // 6002.
        ApiRequest apiRequest = ApiRequestFactory.captchaLoginRequest(this.phoneInput.getText().toString(), this.captchaInput.getText().toString(), 2);
        apiRequest.setToken(this.getResources().getString(R.string.str_login_Landing));
        this.requestHelper.requestNonCancelable(apiRequest, this.requestCallback, 6002);
    }

    final void onGetCaptchaClick() {
        // The network check comes first, then the button state. During a countdown the button is
        // disabled, so a tap does nothing and shows no message. Only a phone number that passes
        // checkPhone sends the request.
        if (!NetworkUtil.isNetworkConnected(this)) {
            UIHelper.showMessage(this, R.string.network_check);
        } else if (this.getCaptchaButton.isEnabled()) {
            if (this.checkPhone()) {
                this.requestCaptcha();
            } else {
                UIHelper.showMessage(this, R.string.phone_num_error);
                Log.e(TAG, "PhoneNumber invalid!");
            }
        }
    }

    final void startCountdown() {
        // The button stays disabled until the countdown task turns it back on.
        this.getCaptchaButton.setEnabled(false);
        this.countdownSeconds = 60;
        String format = this.getString(R.string.request_captcha_after);
        // The first label is built by concatenation, and format is handed to the task for the
        // later ticks.
        this.getCaptchaButton.setText(countdownSeconds + "秒后再获取");
        this.handler.postDelayed(new SmsCountdownTask(this, format), 1000L);
    }

    /**
     * Besides returning the result, it sets the error or success icon on the phone field, so every
     * call updates what the user sees.
     */
    final boolean checkPhone() {
        if (!StringUtils.isMobileNO(this.phoneInput.getText().toString())) {
            this.phoneInput.setCompoundDrawables(null, null, this.errorDrawable, null);
            return false;
        }

        this.phoneInput.setCompoundDrawables(null, null, this.successDrawable, null);
        return true;
    }

    // 0 = valid, 1 = bad phone number, 2 = bad captcha
    @SuppressLint("ShowToast")
    private int validateAll() {
        // The phone is checked first. With both fields bad, only the phone field gets focus, the
        // result is 1, and the captcha icon is left as it was.
        if (!checkPhone()) {
            this.phoneInput.requestFocus();
            return 1;
        }

        if (!this.checkCaptcha()) {
            this.captchaInput.requestFocus();
            return 2;
        }

        return 0;
    }

    final boolean checkCaptcha() {
        String captcha = this.captchaInput.getText().toString();
        // Accepts 4 to 10 characters inclusive. For example, "123" fails, "1234" passes and an
        // 11-character entry fails. The characters themselves are not checked.
        if (TextUtils.isEmpty(captcha) || captcha.length() < 4 || captcha.length() > 10) {
            this.captchaInput.setCompoundDrawables(null, null, this.errorDrawable, null);
            return false;
        }

        this.captchaInput.setCompoundDrawables(null, null, this.successDrawable, null);
        return true;
    }

    public void onLoginClick() {
        // Shows a message for result 1 or 2, and only result 0 sends the login request.
        if (!NetworkUtil.isNetworkConnected(this)) {
            UIHelper.showMessage(this, R.string.network_check);
        } else {
            int valResult = this.validateAll();
            if (valResult != 0) {
                if (valResult == 1) {
                    UIHelper.showMessage(this, R.string.phone_num_error);
                } else if (valResult == 2) {
                    UIHelper.showMessage(this, R.string.captcha_error);
                }
            } else {
                this.login();
            }
        }
    }

    @Override
    public boolean onBackClicked() {
        // Returning true after goBack marks the back action as consumed.
        this.goBack();
        return true;
    }

    public void goBack() {
        this.finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard on ACTION_DOWN, as in LoginActivity, and always passes the event to
        // super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideKeyboard(view, ev)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
