/*
 * Second sign-up step: it takes the phone number, captcha and invitation code from the first
 * step's intent, collects a password, its confirmation and a nickname, then submits the
 * registration. onCreate finishes at once, before any layout is set, if the phone number or
 * captcha is empty. Inputs are checked in a fixed order and the first failing field takes focus.
 * Only a fully valid form reaches submitRegister, whose reply goes to requestCallback with code
 * 1000.
 */
package com.obbetia.irredkey.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.obbetia.utils.DimensUtils;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.StringUtils;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

public class RegisterSecondActivity extends BaseSwipeBackActivity {
	Context context;
	EditText passwordEdit; // 密码
	EditText verifyPasswordEdit; // 确认密码
	private EditText nickNameEdit; // 昵称
	private View registerButton; // 注册
	private Drawable errorDrawable; // 错误标志
	private Drawable successDrawable; // 成功标志
	SharedPreferences preferences;
	private RequestHelper requestHelper = null;
	/**
	 * Set once from the intent in onCreate; this value is never re-read from the screen.
	 */
	String phoneNumber;
	private String captcha;
	private String invitationCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setSlideFinish(false);
		super.onCreate(savedInstanceState);
		context = this;
		requestHelper = new RequestHelper(context);

		Intent intent = getIntent();
		phoneNumber = intent.getStringExtra("phoneNumber");
		captcha = intent.getStringExtra("captcha");
		invitationCode = intent.getStringExtra("invitationCode");
		// Both checks run before setContentView, so an early finish leaves initViews and
		// bindListeners unrun and the view fields null. invitationCode is not checked and may be
		// empty or null.
		if (BeanUtils.isEmpty(phoneNumber)) {
			UIHelper.showMessage(context, getResources().getString(
					R.string.phone_num_error));
			finish();
			return;
		}
		if (BeanUtils.isEmpty(captcha)) {
			UIHelper.showMessage(context,
					getResources().getString(R.string.captcha_error));
			finish();
			return;
		}
		setContentView(R.layout.activity_register_second);
		MyApplication.applyScreenOrientation(this);
		setTitle(R.string.signinnewlink);
		// The same 20 dp bounds as in the first step; setCompoundDrawables draws at a drawable's
		// bounds, so without them the icons would not appear.
		errorDrawable = getResources().getDrawable(R.drawable.validate_err);
		successDrawable = getResources().getDrawable(R.drawable.validate_succ);
		int newServer = DimensUtils.dp2Px(this, 20.0F);
		Rect rect = new Rect(0, 0, newServer, newServer);
		errorDrawable.setBounds(rect);
		successDrawable.setBounds(rect);

		initViews();
		bindListeners();
	}

	private void initViews() {
		preferences = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		registerButton = findViewById(R.id.btn_register);
		passwordEdit = (EditText) findViewById(R.id.psw);
		verifyPasswordEdit = (EditText) findViewById(R.id.verify_psw);
		nickNameEdit = (EditText) findViewById(R.id.et_nick_name);

		// The nickname field starts with the default_nick_name text rather than empty.
		nickNameEdit.setText(R.string.default_nick_name);
	}

	private void bindListeners() {
		registerButton.setOnClickListener(clickListener);
		passwordEdit.setOnFocusChangeListener(focusListener);
		verifyPasswordEdit.setOnFocusChangeListener(focusListener);
		nickNameEdit.setOnFocusChangeListener(focusListener);
		nickNameEdit.setOnEditorActionListener(editorActionListener);

		findViewById(R.id.tv_user_agreement).setOnClickListener(clickListener);
		findViewById(R.id.title_btn_left).setOnClickListener(clickListener);
		findViewById(R.id.title_btn_right).setOnClickListener(clickListener);
	}

	private void submitRegister() {
		// Password and nickname are read from the fields now; the phone number, captcha and
		// invitation code come from the extras stored in onCreate.
		ApiRequest request = ApiRequestFactory.registerRequest(phoneNumber,
				captcha, invitationCode, passwordEdit.getText().toString(),
				nickNameEdit.getText().toString());
		request.setToken(getResources()
				.getString(R.string.system_commit_message));
		requestHelper.requestNonCancelable(request, requestCallback, 1000);
	}

	private View.OnClickListener clickListener = new RegisterSecondClickListener(this);

	private View.OnFocusChangeListener focusListener = new RegisterSecondFocusChangeListener(this);

	/**
	 * 验证昵称是否合法
	 */
	final boolean checkNickName() {
		boolean correct = true;
		String nickname = nickNameEdit.getText().toString();
		// Between 1 and 50 characters are accepted, so a cleared field or a 51-character name
		// fails; the length-under-1 test repeats the empty check.
		if (TextUtils.isEmpty(nickname) || nickname.length() < 1
				|| nickname.length() > 50) {
			correct = false;
			nickNameEdit.setCompoundDrawables(null, null, errorDrawable, null);
		} else {
			nickNameEdit
					.setCompoundDrawables(null, null, successDrawable, null);
		}
		return correct;
	}

	final void onSubmitClicked() {
		if (!NetworkUtil.isNetworkConnected(this)) {
			UIHelper.showMessage(this, R.string.network_check);
			return;
		}
		int errorCode = validateInputs();
		switch (errorCode) {
		// Only code 3 shows a message from this method; codes 1 and 2 just leave focus on the
		// failing password field.
		case 0:
			submitRegister();
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			UIHelper.showMessage(this, R.string.str_usrname_error);
			break;
		}
	}

	@SuppressLint("ShowToast")
	private int validateInputs() {
		int errorCode = 0;

		// 验证密码
		errorCode = 1;
		if (!StringUtils.validatePsw(context, passwordEdit, true)) {
			passwordEdit.requestFocus();
		} else if (!StringUtils.validateVerifyPsw(context, passwordEdit
				.getText().toString(), verifyPasswordEdit, true)) {
			errorCode = 2;
			verifyPasswordEdit.requestFocus();
		} else if (!checkNickName()) {
			errorCode = 3;
			nickNameEdit.requestFocus();
		} else {
			errorCode = 0;
		}
		return errorCode;
	}

	final void exitPage() {
		finish();
	}

	private RequestCallback requestCallback = new RegisterSecondRequestCallback(this);

	/**
	 * 昵称输入框的回车事件
	 */
	private TextView.OnEditorActionListener editorActionListener = new RegisterSecondEditorActionListener(this);

	@Override
	public boolean onBackClicked() {
		exitPage();
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Same keyboard behaviour as the first step: on ACTION_DOWN, isShouldHideKeyboard decides
		// for the focused view, and the touch is still dispatched.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
