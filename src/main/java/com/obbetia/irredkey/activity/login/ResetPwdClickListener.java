/*
 * Routes clicks on the reset-password screen by view id: the right title button closes the
 * activity, the captcha button calls requestCaptcha, and the reset button calls submitReset; other
 * ids do nothing.
 */
package com.obbetia.irredkey.activity.login;

import android.view.View;

import com.zcl.zredkey.R;

/**
 * 重置密码的点击监听器
 */
class ResetPwdClickListener implements View.OnClickListener {
	
	final CoocaaResetPwdActivity activity;
	
	ResetPwdClickListener(CoocaaResetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_right: {
			activity.finish();
			break;
		}
		case R.id.btn_get_captcha: {
			activity.requestCaptcha();
			break;
		}
		case R.id.btn_reset: {
			activity.submitReset();
			break;
		}
		}
	}
}
