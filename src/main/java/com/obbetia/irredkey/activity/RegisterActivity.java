/*
 * First step of phone sign-up: the user enters a phone number, asks the server for a captcha,
 * types it along with an optional invitation code, and taps next. Input is checked locally before
 * any request is sent, and a 20 dp error or success icon is drawn at the right end of each checked
 * field. The captcha send request and both verify requests go through one RequestHelper with the
 * same requestCallback, each with its own code: 2003, 2005 or 2006. After validation the screen
 * opens RegisterSecondActivity for result 2007; on RESULT_OK it moves to LoginActivity and
 * finishes.
 */
package com.obbetia.irredkey.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obbetia.api.ApiRequest;
import com.obbetia.irredkey.activity.baseactivity.BaseSwipeBackActivity;
import com.obbetia.irredkey.activity.login.LoginActivity;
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

public class RegisterActivity extends BaseSwipeBackActivity {
	Context context;
	Button captchaButton; // 获取校验码
	EditText captchaEdit; // 验证码内容
	EditText invitationCodeEdit; // 邀请码内容

	private View nextButton;// 下一步
	private EditText phoneNumberEdit; // 手机号码
	private View userAgreementView; // 用户协议

	/**
	 * Bound to the looper of the thread that constructs the activity; startCountdown posts the
	 * one-second countdown ticks on it.
	 */
	Handler handler = new Handler();
	/**
	 * Seconds left before another captcha can be requested; startCountdown resets it to 60 on
	 * every call.
	 */
	int countdown = 60;

	private Drawable errorDrawable; // 错误标志
	private Drawable successDrawable; // 成功标志

	private RequestHelper requestHelper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setSlideFinish(false);
		super.onCreate(savedInstanceState);
		context = this;
		requestHelper = new RequestHelper(context);
		setContentView(R.layout.activity_register);
		MyApplication.applyScreenOrientation(this);
		setTitle(R.string.signinnewlink);

		errorDrawable = getResources().getDrawable(R.drawable.validate_err);
		successDrawable = getResources().getDrawable(R.drawable.validate_succ);
		// Both icons get a 20 dp square as their bounds because setCompoundDrawables draws a
		// drawable at its own bounds; without them the icons would have empty bounds and not
		// appear.
		int newServer = DimensUtils.dp2Px(this, 20.0F);
		Rect rect = new Rect(0, 0, newServer, newServer);
		errorDrawable.setBounds(rect);
		successDrawable.setBounds(rect);

		initViews();
		bindListeners();
	}

	private void initViews() {
		nextButton = findViewById(R.id.btn_next);
		phoneNumberEdit = (EditText) findViewById(R.id.phone_number);
		captchaButton = (Button) findViewById(R.id.btn_get_captcha);
		captchaEdit = (EditText) findViewById(R.id.captcha);
		invitationCodeEdit = (EditText) findViewById(R.id.invitationCode);
		userAgreementView = findViewById(R.id.tv_user_agreement);

		// A phone number passed in as the "mobile" extra is pre-filled, and focus jumps to the
		// captcha field because only the captcha is left to type.
		String mobile = getIntent().getStringExtra("mobile");

		if (!BeanUtils.isEmpty(mobile)) {
			phoneNumberEdit.setText(mobile);
			captchaEdit.requestFocus();
		}
	}

	private void bindListeners() {
		captchaButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		userAgreementView.setOnClickListener(clickListener);
		phoneNumberEdit.setOnFocusChangeListener(focusListener);
		captchaEdit.setOnFocusChangeListener(focusListener);

		findViewById(R.id.tv_user_agreement).setOnClickListener(clickListener);
		findViewById(R.id.title_btn_left).setOnClickListener(clickListener);
		findViewById(R.id.title_btn_right).setOnClickListener(clickListener);

		invitationCodeEdit.setOnEditorActionListener(editorActionListener);
	}

	/**
	 * Built when the activity object is constructed, so it already exists when onCreate reaches
	 * bindListeners; this one listener serves every clickable view bound there.
	 */
	private View.OnClickListener clickListener = new RegisterActivityClickListener(this);

	/**
	 * 向服务器发送获取验证码信息
	 */
	private void sendCaptcha() {
		// The number is read straight from the field at send time, so callers must run
		// checkPhoneNumber first, as onGetCaptchaClicked does.
		ApiRequest request = ApiRequestFactory.sendCaptchaRequest(
				phoneNumberEdit.getText().toString(), 1);
		request.setToken(getResources().getString(R.string.captcha_is_sending));
		requestHelper.requestNonCancelable(request, requestCallback, 2003);
	}

	final void onGetCaptchaClicked() {
		if (!NetworkUtil.isNetworkConnected(this)) {
			UIHelper.showMessage(this, R.string.network_check);
			return;
		}
		// startCountdown disables the button, so taps during a running countdown send nothing.
		if (captchaButton.isEnabled()) {
			boolean correct = checkPhoneNumber();
			if (!correct) {
				UIHelper.showMessage(this, R.string.phone_num_error);
				Log.e("RegisterActivity", "PhoneNumber invalid!");
			} else {
				sendCaptcha();
			}
		}
	}

	/**
	 * 开始进入倒计时
	 */
	final void startCountdown() {
		// The label shows the full 60 at once; the first tick is scheduled 1000 ms later and is
		// handed the raw format string, not the formatted text.
		captchaButton.setEnabled(false);
		countdown = 60;
		String content = getString(R.string.request_captcha_after);
		captchaButton.setText(String.format(content, countdown));
		handler.postDelayed(new RegisterCountdownTask(this, content), 1000);
	}

	/**
	 * 向服务器验证验证码
	 */
	private void verifyCaptcha() {
		// Sends the phone number and captcha as typed; it is reached only from onNextClicked after
		// validateInputs returns 0.
		ApiRequest request = ApiRequestFactory.validateCaptchaRequest(
				phoneNumberEdit.getText().toString(),
				captchaEdit.getText().toString(), 1);
		request.setToken(getResources()
				.getString(R.string.system_commit_message));
		requestHelper.requestNonCancelable(request, requestCallback, 2005);
	}

	/**
	 * Only the invitation code field is sent, and its text goes out even when empty.
	 */
	final void verifyInvitationCode() {
		ApiRequest request = ApiRequestFactory
				.validateInvitationRequest(invitationCodeEdit.getText()
						.toString());
		request.setToken(getResources()
				.getString(R.string.system_commit_message));
		requestHelper.requestNonCancelable(request, requestCallback, 2006);
	}

	/**
	 * 处理焦点监听器
	 */
	private View.OnFocusChangeListener focusListener = new RegisterFocusChangeListener(this);

	/**
	 * 验证手机号格式
	 */
	final boolean checkPhoneNumber() {
		boolean correct = true;
		// Besides returning the result, every call swaps the field's right-hand icon between error
		// and success, so each caller refreshes the mark.
		if (!StringUtils.isMobileNO(phoneNumberEdit.getText().toString())) {
			correct = false;
			phoneNumberEdit.setCompoundDrawables(null, null, errorDrawable,
					null);
		} else {
			phoneNumberEdit.setCompoundDrawables(null, null, successDrawable,
					null);
		}
		return correct;
	}

	/**
	 * 验证校验码
	 */
	final boolean checkCaptchaInput() {
		boolean correct = true;
		String captcha = captchaEdit.getText().toString();
		// Only length decides: "123" (3) fails, "123456" (6) passes, and an 11-character entry
		// fails; the characters themselves are not checked.
		if (TextUtils.isEmpty(captcha) || captcha.length() < 4
				|| captcha.length() > 10) {
			captchaEdit.setCompoundDrawables(null, null, errorDrawable, null);
			correct = false;
		} else {
			captchaEdit.setCompoundDrawables(null, null, successDrawable, null);
		}
		return correct;
	}

	final void onNextClicked() {
		// The network check comes first, so while offline no validation runs and no field icons
		// change.
		if (!NetworkUtil.isNetworkConnected(this)) {
			UIHelper.showMessage(this, R.string.network_check);
			return;
		}
		int errorCode = validateInputs();
		switch (errorCode) {
			case 0:
				verifyCaptcha();
				break;
			case 1:
				UIHelper.showMessage(this, R.string.phone_num_error);
				break;
			case 2:
				UIHelper.showMessage(this, R.string.captcha_error);
				break;
		}
	}

	/**
	 *
	 * @return 0 OK; 1: phoneNumber invalid 2: captcha invalid.
	 */
	@SuppressLint("ShowToast")
	private int validateInputs() {
		int errorCode = 0;
		// 验证电话号码
		errorCode = 1;
		if (!checkPhoneNumber()) {
			phoneNumberEdit.requestFocus();
		} else if (!checkCaptchaInput()) {
			errorCode = 2;
			captchaEdit.requestFocus();
		} else {
			errorCode = 0;
		}
		return errorCode;
	}

	/**
	 * 请求回调
	 */
	private RequestCallback requestCallback = new RegisterRequestCallback(this);

	final void goToSecondStep() {
		// The values are read from the fields at this moment; RegisterSecondActivity finishes
		// itself if phoneNumber or captcha arrives empty.
		String phoneNum = phoneNumberEdit.getText().toString();
		String captcha = captchaEdit.getText().toString();
		String invitationCode = invitationCodeEdit.getText().toString();

		Intent secondStepIntent = new Intent(this,
				RegisterSecondActivity.class);
		secondStepIntent.putExtra("phoneNumber", phoneNum);
		secondStepIntent.putExtra("captcha", captcha);
		secondStepIntent.putExtra("invitationCode", invitationCode);
		// The code 2007 must match the check in onActivityResult, or a successful second step
		// would not forward to login.
		startActivityForResult(secondStepIntent, 2007);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful second step counts; any other result leaves the user on this screen to
		// retry.
		if (requestCode == 2007 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			goToLogin();
		}
	}

	private void goToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		// The extra key is used exactly as spelled here, so any reader must use the same spelling.
		intent.putExtra("REIGSTER_SUCCESS", true);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onBackClicked() {
		return true;
	}

	/**
	 * 邀请码输入框的回车事件
	 */
	private TextView.OnEditorActionListener editorActionListener = new RegisterEditorActionListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the screen, and the event is still passed on to the base handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only on ACTION_DOWN, the focused view goes to isShouldHideKeyboard, and if it agrees the
		// soft keyboard is hidden through that view's window token. The event always goes on to
		// super, so the touch still reaches its target.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
