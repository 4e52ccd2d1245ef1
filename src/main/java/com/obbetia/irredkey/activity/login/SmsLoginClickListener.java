/*
 * Routes clicks on the SMS login screen by view id: both title buttons call goBack, the captcha
 * button calls onGetCaptchaClick, and the login button calls onLoginClick; other ids do nothing.
 */
package com.obbetia.irredkey.activity.login;

import android.view.View;

import com.zcl.zredkey.R;

/**
 * 短信登录的点击监听器
 */
class SmsLoginClickListener implements View.OnClickListener {
	
	final SmsLoginActivity activity;
	
	SmsLoginClickListener(SmsLoginActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left: {
			activity.goBack();
			break;
		}
		case R.id.btn_get_captcha: {
			activity.onGetCaptchaClick();
			break;
		}
		case R.id.btn_smslogin: {
			activity.onLoginClick();
			break;
		}
			case R.id.title_btn_right: {
				activity.goBack();
				break;
			}
		}
	}
}
