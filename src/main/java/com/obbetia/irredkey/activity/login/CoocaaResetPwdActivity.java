/*
 * Resets an account password through a phone captcha. Requesting a captcha works as on the sign-in
 * screen: network check, phone check, a signed post, a disabled button and a countdown task posted
 * after one second. submitReset checks the network, validates the phone and then the captcha, and
 * only then checks that both password fields agree. After that it posts the phone, the captcha and
 * the encrypted password. One click listener built with this activity serves the captcha, reset
 * and title views.
 */
package com.obbetia.irredkey.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.obbetia.common.SystemContext;
import com.obbetia.irredkey.activity.baseactivity.BaseSwipeBackActivity;
import com.obbetia.irredkey.queryapi.SignedRequests;
import com.obbetia.utils.CipherUtil;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.StringUtils;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

public class CoocaaResetPwdActivity extends BaseSwipeBackActivity {

	private EditText phoneEdit;
	private EditText captchaEdit;
	private EditText passwordEdit;
	private EditText repeatPasswordEdit;

	private ImageView titleRightImage;

	Button getCaptchaButton;
	private Button resetButton;

	Context context;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coocaa_reset_pwd);

		initViews();
		bindListeners();
	}


	@Override
	protected void onStart() {
		super.onStart();
		overridePendingTransition(R.anim.push_bottom_in, 0);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.push_bottom_out);
	}


	private void initViews() {
		titleRightImage = (ImageView)findViewById(R.id.title_btn_right);
		
		getCaptchaButton = (Button) findViewById(R.id.btn_get_captcha);
		resetButton = (Button) findViewById(R.id.btn_reset);
		
		phoneEdit = (EditText) findViewById(R.id.phone_number);
		captchaEdit = (EditText) findViewById(R.id.captcha);
		passwordEdit = (EditText) findViewById(R.id.pwd);
		repeatPasswordEdit =(EditText) findViewById(R.id.pwd_repeat);
	}


	private void bindListeners() {
		getCaptchaButton.setOnClickListener(clickListener);
		resetButton.setOnClickListener(clickListener);
		titleRightImage.setOnClickListener(clickListener);
	}


	final void submitReset() {
		if (!NetworkUtil.isNetworkConnected(this)) {
			UIHelper.showMessage(context, R.string.network_check);
			return;
		}

		switch (validateInputs()) {
		case 0:
			// When the password check fails, isPasswordMatch has already shown its own message, so
			// this case adds none.
			if (isPasswordMatch())
				sendResetRequest();
			break;
		case 1:
			UIHelper.showMessage(context, R.string.phone_num_error);
			break;
		case 2:
			UIHelper.showMessage(context, R.string.captcha_error);
			break;
		default:
			UIHelper.showMessage(context, R.string.str_usr_error);
			break;
		}
	}


	final void requestCaptcha() {
		if (!NetworkUtil.isNetworkConnected(this)) {
			UIHelper.showMessage(context, R.string.network_check);
			return;
		}
		
		// A disabled button means a countdown is still running, and the call is ignored.
		if (getCaptchaButton.isEnabled()) {			
			if (isPhoneValid()) {
				sendCaptchaRequest();

				UIHelper.showMessage(context, R.string.captcha_is_sending);

				getCaptchaButton.setEnabled(false);
				// The label starts at 60, and ResetPwdCountdownTask receives the same format
				// string for its later updates.
				countdownSeconds = 60;
				String str = getString(R.string.request_captcha_after);
				getCaptchaButton.setText(String.format(str, countdownSeconds));
				handler.postDelayed(new ResetPwdCountdownTask(this, str), 1000);
			}
			else {
				UIHelper.showMessage(context, R.string.phone_num_error);
				Log.e("CoocaaCaptchaLogin", "PhoneNumber invalid!");
			}
		}
	}


	Handler handler = new Handler();
	int countdownSeconds = 60;


	private void sendCaptchaRequest() {
		RequestParams params = new RequestParams();
		params.add("mobile_email", phoneEdit.getText().toString());

		Log.d("CoocaaCaptchaLogin", "requestMobileCaptcha, params: " + params.toString());

		SignedRequests.post(
				SystemContext.getCoocaaCaptchaServicesURL(), 
				params, 
				requestHandler);
	}


	/**
	 * Every captcha request from this screen shares this single response handler.
	 */
	private com.loopj.android.http.AsyncHttpResponseHandler requestHandler = new ResetPwdCaptchaResponseHandler(this);
	
	private void sendResetRequest() {
		RequestParams params = new RequestParams();
		params.add("mobile", phoneEdit.getText().toString());
		params.add("captcha", captchaEdit.getText().toString());
		// Only the password is encrypted, with CipherUtil.encryptAES. The phone and captcha go out
		// exactly as typed.
		params.add("password", CipherUtil.encryptAES(passwordEdit.getText().toString(), "AES_KEY_PLACEHOLDER"));

		Log.d("CoocaaCaptchaLogin", "requestResetPwd");

		SignedRequests.post(
				SystemContext.getCoocaaResetPwdURL(), 
				params, 
				new ResetPwdResponseHandler(this));
	}


	private View.OnClickListener clickListener = new ResetPwdClickListener(this);


	private View.OnFocusChangeListener focusListener = new ResetPwdFocusListener(this);


	final boolean isPhoneValid() {
		String phone = phoneEdit.getText().toString();
		if (StringUtils.isMobileNO(phone))
			return true;
		else
			return false;
	}


	final boolean isCaptchaValid() {
		// The same inclusive 4-to-8 character rule applies as at sign-in.
		String captcha = captchaEdit.getText().toString();
		if (!TextUtils.isEmpty(captcha) && captcha.length()>=4 && captcha.length()<=8)
			return true;
		else
			return false;
	}


	private boolean isPasswordMatch() {
		String pass = passwordEdit.getText().toString();
		String pass2 = repeatPasswordEdit.getText().toString();
		// Both fields must be non-empty before they are compared, and either one being empty stops
		// the reset.
		if (TextUtils.isEmpty(pass) || TextUtils.isEmpty(pass2)) {
			UIHelper.showMessage(context, "设置的密码不能为空！");
			return false;
		}
		
		// The comparison is exact and case-sensitive with no trimming, so "abc " and "abc" count
		// as different.
		if (!pass.equals(pass2)) {
			UIHelper.showMessage(context, "两次密码输入不一致");
			return false;
		}
		
		return true;
	}


	/**
	 * 0: 验证通过;
	 * 1: 手机号验证不通过;
	 * 2: 验证码验证不通过;
	 * @return
	 */
	private int validateInputs() {
		// The phone is checked first, so when both fields are invalid only code 1 is returned and
		// focus moves to the phone field.
		if (!isPhoneValid()) {			
			Log.e("CoocaaCaptchaLogin", "PhoneNumber invalid.");
			phoneEdit.requestFocus();			
			return 1;
		}
		else if (!isCaptchaValid()) {
			Log.e("CoocaaCaptchaLogin", "Captcha invalid.");
			captchaEdit.requestFocus();
			return 2;
		}
		else {
			return 0;
		}
	}

	
}
