/*
 * Confirms a cash withdrawal with an SMS code sent to the user's mobile. The number and an initial
 * code arrive in the starting intent, and the screen starts a 60-second resend countdown at once.
 * The code button calls sendCaptcha and restarts the countdown; submit reads the typed code and
 * posts it with the user id and number. Responses go to SendCaptchaResponseHandler and
 * CashWithdrawResponseHandler, each given this activity, and finishWithResult returns a result
 * code to the caller.
 */
package com.obbetia.irredkey.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obbetia.api.ApiRequest;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.views.ClearEditText;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包
 * 
 */
public class WalletSecurityActivity extends BaseActionBarActivity implements View.OnClickListener {

	Context	context = WalletSecurityActivity.this;
	
	private TextView tipView;
	ClearEditText codeEditText;
	Button codeButton;
	private Button submitButton;
	Handler	handler = new Handler();
	/**
	 * Seconds left before another code can be requested; reset to 60 on every start of the
	 * countdown.
	 */
	int countdownSeconds = 60;
	
	private String mobile;
	String captchaCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_security);
		this.setTitle("安全验证");
		
		MyApplication.applyScreenOrientation(this);
		
		Intent intent = getIntent();
		mobile = intent.getStringExtra("mobile");
		// captchaCode starts from the mobileCode extra and is replaced by the typed code on
		// submit.
		captchaCode = intent.getStringExtra("mobileCode");
		
		initViews();
		// Runs after initViews because it needs codeButton; the screen opens as if a code had just
		// been sent, so the button starts disabled.
		startCountdown();
	}

	private void initViews() {

		tipView = (TextView) findViewById(R.id.tv_tip);
		
		codeEditText  = (ClearEditText) findViewById(R.id.tv_code);
		codeButton = (Button) findViewById(R.id.btn_code);
		codeButton.setOnClickListener(this);
		
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		
		String tip = getString(R.string.get_captcha_title);
		tipView.setText(String.format(tip, mobile));
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_submit:// 提交
			validateCaptcha();
			break;
		case R.id.btn_code:
			sendCaptcha();
			
			// Each resend restarts the countdown at 60 right after the request is sent.
			startCountdown();
			
			break;

		default:
			break;
		}
		
	}
	
	private void startCountdown() {
		// The button is disabled first and its text is the request_captcha_after format filled
		// with the seconds, 60 at start; the first tick is posted one second later.
		codeButton.setEnabled(false);
		countdownSeconds = 60;
		String buttonTitle = getString(R.string.request_captcha_after);
		codeButton.setText(String.format(buttonTitle, ""+countdownSeconds));
		handler.postDelayed(new WalletSecurityCountdownTask(this, buttonTitle), 1000);
	}
	
	private void validateCaptcha() {
		String code = codeEditText.getText().toString().trim();
		// The input is trimmed, so a field holding only spaces counts as empty: a toast shows and
		// focus returns to the field.
		if (TextUtils.isEmpty(code)) {
			ToastUtils.showGlobalShort("请输入手机收到的短信验证码！");
			codeEditText.requestFocus();
			return;
		}
		
		captchaCode = code;
		submitCashWithdraw();
	}
	
	private void sendCaptcha() {
		showLoading("正在发送验证码...");
		
		ApiRequest apiRequest = ApiRequestFactory.walletCodeRequest();
		String fullUrl = apiRequest.buildUrl();
		Log.d(TAG, "sendMobileCaptcha.fullUrl: " + fullUrl);
		StringEntity paramsObject = null;
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			// The body is JSON with the mobile under number, sent as a UTF-8 string entity; if
			// building it throws, nothing is posted.
			jsonObject.put("number", mobile);
			
			paramsObject = new StringEntity(jsonObject.toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		ApiRequestFactory.getClient().post(this, fullUrl, paramsObject, "application/json", new SendCaptchaResponseHandler(WalletSecurityActivity.this));
	}
	
	private void submitCashWithdraw() {
		showLoading("正在确认提现数据...");
		
		ApiRequest apiRequest = ApiRequestFactory.cashRequest();
		String fullUrl = apiRequest.buildUrl();
		Log.d(TAG, "sendMobileCaptcha.fullUrl: " + fullUrl);
		StringEntity paramsObject = null;
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			// The body carries uid, tel_number and tel_code; the user id is read from
			// UserInfoCenter at submit time.
			jsonObject.put("uid", UserInfoCenter.getInstance().getUserInfo().userId);
			jsonObject.put("tel_number", mobile);
			jsonObject.put("tel_code", captchaCode);
			
			paramsObject = new StringEntity(jsonObject.toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		ApiRequestFactory.getClient().post(this, fullUrl, paramsObject, "application/json", new CashWithdrawResponseHandler(WalletSecurityActivity.this));
	}
	
	final void finishWithResult(int result){
		Intent	data = new Intent();
		data.putExtra("resultCode", result);
		// The activity result is always RESULT_OK; the outcome travels in the resultCode extra.
		setResult(Activity.RESULT_OK, data);
		this.finish();
	}
}
