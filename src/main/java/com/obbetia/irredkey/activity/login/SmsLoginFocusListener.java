/*
 * Checks SMS login inputs when they lose focus: the phone field runs checkPhone and the captcha
 * field runs checkCaptcha. Gaining focus does nothing.
 */
package com.obbetia.irredkey.activity.login;

import android.view.View;

import com.zcl.zredkey.R;

/**
 * 短信登录页面控件焦点改变监听器
 */
class SmsLoginFocusListener implements View.OnFocusChangeListener {
	
	final SmsLoginActivity activity;

	SmsLoginFocusListener(SmsLoginActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			switch (v.getId()) {
			case R.id.phone_number: {
				activity.checkPhone();
				break;
			}
			case R.id.captcha: {
				activity.checkCaptcha();
				break;
			}
			}
		}
	}
}
