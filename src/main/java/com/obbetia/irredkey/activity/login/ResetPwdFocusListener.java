/*
 * Checks reset-password inputs when they lose focus: the phone field runs isPhoneValid and the
 * captcha field runs isCaptchaValid. Their return values are ignored, and gaining focus does
 * nothing.
 */
package com.obbetia.irredkey.activity.login;

import android.view.View;

import com.zcl.zredkey.R;

/**
 * 重置密码页面控件焦点改变监听器
 */
class ResetPwdFocusListener implements View.OnFocusChangeListener {
	
	final CoocaaResetPwdActivity activity;

	ResetPwdFocusListener(CoocaaResetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			switch (v.getId()) {
			case R.id.phone_number: {
				activity.isPhoneValid();
				break;
			}
			case R.id.captcha: {
				activity.isCaptchaValid();
				break;
			}
			}
		}
	}
}
