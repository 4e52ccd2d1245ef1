/*
 * One tick of the captcha resend countdown on the reset-password screen. It reposts itself on the
 * activity's handler every 1000 ms until the shared countdownSeconds reaches zero.
 */
package com.obbetia.irredkey.activity.login;

import com.zcl.zredkey.R;

/**
 * 重置密码时实现短信验证输入等待时间的任务
 */
class ResetPwdCountdownTask implements Runnable {
	
	final CoocaaResetPwdActivity activity;
	
	final String format;
	
	ResetPwdCountdownTask(CoocaaResetPwdActivity activity, String format) {
		this.activity = activity;
		this.format = format; 
	}

	@Override
	public void run() {
		// The decrement happens first: starting from 60, the first tick shows 59. The loop stops
		// only when the value lands exactly on 0, so it must be positive when the first tick runs.
		activity.countdownSeconds--;
		if (activity.countdownSeconds != 0) {
			// format receives the remaining seconds as its only argument.
			activity.getCaptchaButton.setText(String.format(format, activity.countdownSeconds));
			
			activity.handler.postDelayed(this, 1000);
		} else {
			// At zero the button is enabled again and gets back its normal label.
			activity.getCaptchaButton.setEnabled(true);
			activity.getCaptchaButton.setText(R.string.request_captcha);
		}
	}
	
}
