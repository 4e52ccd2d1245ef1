/*
 * Runs sign-in by phone number and a one-time captcha. onCreate inflates the layout, then
 * initViews looks up the widgets and bindListeners gives four views one shared click listener
 * built with this activity. requestCaptcha and submitLogin both check the network and validate
 * input before posting signed requests. Replies go to handler objects that were also given this
 * activity, which can reach the package-visible fields and methods. A result returned with request
 * code 1 stores the token, records the user, syncs or clears local data, broadcasts the new login
 * state and closes the screen.
 */
package com.obbetia.irredkey.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.queryapi.SignedRequests;
import com.obbetia.push.PushRegistrar;
import com.obbetia.utils.DimensUtils;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.StringUtils;
import com.obbetia.utils.UIHelper;
import com.obbetia.video.event.LoginStateEvent;
import com.obbetia.video.localdata.LocalDataManager;
import com.zcl.zredkey.R;

import de.greenrobot.event.EventBus;

/**
 * 验证码登陆
 */
public class CoocaaCaptchaLoginActivity extends BaseSwipeBackActivity {

	private EditText phoneEdit;
	private EditText captchaEdit;

	private ImageView titleRightImage;

	Button getCaptchaButton;
	private Button loginButton;	
	private Button otherLoginButton;

	private Drawable successDrawable;
	private Drawable errorDrawable;

	Context context;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The activity serves as its own context for messages and preferences; it is assigned
		// before the base class's onCreate runs.
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coocaa_captcha_login);

		initViews();
		bindListeners();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request code 1 that carries an Intent is handled; any other
		// result leaves this screen open and changes nothing.
		if (resultCode==Activity.RESULT_OK && requestCode==1 && data!=null) {
			
			String access_token = data.getStringExtra("accessToken");
			// A missing or empty token keeps whatever value is already stored under
			// "access_token", but the token is still passed to UserInfoCenter below, even if it is
			// null.
			if (!TextUtils.isEmpty(access_token)) {
				SharedPreferences pref = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
				pref.edit().putString("access_token", access_token).commit();
			}
			
			
			String openId = data.getStringExtra("openId");
			String name = data.getStringExtra("nickName");
			String url = data.getStringExtra("avatar");
			UserInfoCenter.setUserInfo(openId, name, url, 1, access_token);
			
			// Once the user is recorded, the push registration id is uploaded and collections and
			// followed users are synced under the new account.
			PushRegistrar.uploadRegistrationId(MyApplication.getAppContext());
			LocalDataManager.getInstance().syncCollectVideos(MyApplication.getAppContext());
			LocalDataManager.getInstance().syncLongVideoCollect(MyApplication.getAppContext());
			LocalDataManager.getInstance().syncAttentionUsers(MyApplication.getAppContext());
			
			// Approval, tread and history data are cleared after the syncs have been started.
			LocalDataManager.getInstance().clearApproval(MyApplication.getAppContext());
			LocalDataManager.getInstance().clearTread(MyApplication.getAppContext());
			LocalDataManager.getInstance().clearHistory(MyApplication.getAppContext());
			
			// The login event is posted before finish() so that subscribers hear of the change
			// while this screen is closing.
			EventBus.getDefault().post(new LoginStateEvent(true));
			
			finish();
		}
	}


	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on every return to the foreground, so the slide-in animation replays each
		// time, not only on the first launch.
		overridePendingTransition(R.anim.push_bottom_in, 0);
	}

	@Override
	public void finish() {
		super.finish();
		// The exit animation is set right after super.finish() so that the closing transition uses
		// it.
		overridePendingTransition(0, R.anim.push_bottom_out);
	}


	private void initViews() {
		titleRightImage = (ImageView)findViewById(R.id.title_btn_right);
		
		errorDrawable = getResources().getDrawable(R.drawable.validate_err);
		successDrawable = getResources().getDrawable(R.drawable.validate_succ);
		
		// Both validation icons share one square of 20dp converted to pixels, so swapping one icon
		// for the other keeps the same size.
		int width = DimensUtils.dp2Px(this, 20);
		Rect bounds = new Rect(0, 0, width, width);
		errorDrawable.setBounds(bounds);
		successDrawable.setBounds(bounds);
		
		getCaptchaButton = (Button) findViewById(R.id.btn_get_captcha);
		loginButton = (Button) findViewById(R.id.btn_login);
		otherLoginButton = (Button) findViewById(R.id.btn_other_login);
		
		phoneEdit = (EditText) findViewById(R.id.phone_number);
		captchaEdit = (EditText) findViewById(R.id.captcha);
	}


	private void bindListeners() {
		getCaptchaButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		otherLoginButton.setOnClickListener(clickListener);
		titleRightImage.setOnClickListener(clickListener);
	}


	final void submitLogin() {
		// When there is no connection, the user is told and the inputs are not validated at all.
		if (!NetworkUtil.isNetworkConnected(this)) {
			UIHelper.showMessage(context, R.string.network_check);
			return;
		}

		// validateInputs reports the first failing field, so a bad phone number hides a bad
		// captcha until the number is fixed.
		switch (validateInputs()) {
		case 0:
			sendLoginRequest();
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
		
		// The button is disabled while a countdown is running, so repeated calls in that window do
		// nothing.
		if (getCaptchaButton.isEnabled()) {			
			if (isPhoneValid()) {
				sendCaptchaRequest();

				UIHelper.showMessage(context, R.string.captcha_is_sending);

				getCaptchaButton.setEnabled(false);
				// The counter is reset before the label is formatted. The label therefore starts
				// at 60, and the first countdown step is posted one second later with the same
				// format string.
				countdownSeconds = 60;
				String str = getString(R.string.request_captcha_after);
				getCaptchaButton.setText(String.format(str, countdownSeconds));
				handler.postDelayed(new CaptchaCountdown(this, str), 1000);
			}
			else {
				UIHelper.showMessage(context, R.string.phone_num_error);
				Log.e("CoocaaCaptchaLogin", "PhoneNumber invalid!");
			}
		}  
	}


	/**
	 * The handler is created during construction on the UI thread, so posted tasks run on that
	 * thread's looper.
	 */
	Handler handler = new Handler();
	int countdownSeconds = 60;


	private void sendCaptchaRequest() {
		RequestParams params = new RequestParams();
		// The captcha request sends the number under "mobile_email", while the login request uses
		// "mobile".
		params.add("mobile_email", phoneEdit.getText().toString());

		Log.d("CoocaaCaptchaLogin", "requestMobileCaptcha, params: " + params.toString());

		SignedRequests.post(
				SystemContext.getCoocaaCaptchaServicesURL(), 
				params, 
				requestHandler);
	}


	/**
	 * One response handler instance is shared by every captcha request made from this screen.
	 */
	private com.loopj.android.http.AsyncHttpResponseHandler requestHandler = new CaptchaRequestHandler(this);
	
	private void sendLoginRequest() {
		RequestParams params = new RequestParams();
		params.add("mobile", phoneEdit.getText().toString());
		params.add("captcha", captchaEdit.getText().toString());

		Log.d("CoocaaCaptchaLogin", "requestMobileCaptchaLogin");

		SignedRequests.post(
				SystemContext.getCoocaaCaptchaLoginServicesURL(), 
				params, 
				new CaptchaLoginResponseHandler(this));
	}


	private View.OnClickListener clickListener = new CoocaaCaptchaClickListener(this);


	private View.OnFocusChangeListener focusListener = new CoocaaCaptchaFocusListener(this);


	final boolean isPhoneValid() {
		String phone = phoneEdit.getText().toString();
		if (StringUtils.isMobileNO(phone))
			return true;
		else
			return false;
	}


	final boolean isCaptchaValid() {
		String captcha = captchaEdit.getText().toString();
		// The captcha must be 4 to 8 characters inclusive: "1234" and "12345678" pass, while "123"
		// and "123456789" fail.
		if (!TextUtils.isEmpty(captcha) && captcha.length()>=4 && captcha.length()<=8)
			return true;
		else
			return false;
	}


	/**
	 * 0: 验证通过;
	 * 1: 手机号验证不通过;
	 * 2: 验证码验证不通过;
	 * @return
	 */
	private int validateInputs() {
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


	/**
	 * The same token is given to the response handler so that the fetched user info can be paired
	 * with it.
	 */
	final void fetchUserInfo(String access_token) {
		RequestParams params = new RequestParams();
		params.add("access_token", access_token);

		SignedRequests.get(
				SystemContext.getCoocaaUserinfoServicesURL(), 
				params, 
				new UserInfoResponseHandler(this, access_token));
	}

	
}
