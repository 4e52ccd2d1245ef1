/*
 * Lets the user type a coupon code and redeem it with a single GET request. A click on the button
 * goes through CouponButtonListener to submitCoupon, which checks the network and the input, shows
 * a loading state and sends the request. CouponRedeemListener then receives the reply, dismisses
 * the loading state and either closes this screen with RESULT_OK or shows a failure message.
 */
package com.obbetia.irredkey.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obbetia.api.ApiRequest;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.queryapi.AsyncHttpRequest;
import com.obbetia.irredkey.queryapi.ResultCallback;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

public class CashCouponActivity extends BaseActionBarActivity {
	private Context activityContext;
	/**
	 * Both listeners hold this activity and are built at field initialization, but they only touch
	 * views after onCreate has bound them.
	 */
	private View.OnClickListener clickListener = new CouponButtonListener(this);
	private EditText couponInput;
	private Button couponButton;

	private ResultCallback<BaseResp> redeemCallback = new CouponRedeemListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;

		MyApplication.applyScreenOrientation(this);
		setContentView(R.layout.activity_cash_coupon);
		setTitle(R.string.cash_coupon_btn);
		setWhiteActionBar();

		// bindViews must run before setListeners, which dereferences couponButton.
		bindViews();
		setListeners();

	}


	private void bindViews() {
		couponButton = (Button) findViewById(R.id.btn_coupons);
		couponInput = (EditText) findViewById(R.id.cet_cashcoupons);
	}


	private void setListeners() {
		couponButton.setOnClickListener(clickListener);

	}

	/**
	 * Called from the button listener. Without a connection nothing is sent, and an empty code
	 * shows a toast and sends no request. A code made only of spaces is not empty and is sent as
	 * typed.
	 */
	public void submitCoupon() {
		if (!NetworkUtil.isNetworkConnected(this)) {
			UIHelper.showMessage(this, R.string.network_check);
			return;
		}

		String code = couponInput.getText().toString();
		if (TextUtils.isEmpty(code)) {
			ToastUtils.showGlobalLong(getString(R.string.cannot_coupon_tip));
		} else {
			// Loading is shown before the request goes out, and CouponRedeemListener dismisses it
			// on every reply.
			showLoading();
			ApiRequest request = ApiRequestFactory.couponInsertByCodeRequest(code);
			Log.d(TAG, "url:" + request.buildUrl());
			AsyncHttpRequest<BaseResp> asyncHttpRequest = new AsyncHttpRequest<>(redeemCallback, BaseResp.class);
			asyncHttpRequest.sendGet(request.buildUrl());
		}
	}

	@Override
	public boolean onBackClicked() {
		closeActivity();
		return true;
	}


	/**
	 * Used both by the back button and by CouponRedeemListener after a successful redemption.
	 */
	public void closeActivity() {
		this.finish();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {//点击空白区域隐藏键盘
		// Only the start of a touch can hide the keyboard. The event
		// is always passed to super, so views still receive it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
