/*
 * One tick of the captcha resend countdown on the SMS login screen, reposted every 1000 ms on the
 * activity's handler until the shared countdownSeconds reaches zero.
 */
package com.obbetia.irredkey.activity.login;

import com.zcl.zredkey.R;

/**
 * 实现短信验证输入等待时间的任务
 */
class SmsCountdownTask implements Runnable {
	
	final SmsLoginActivity activity;
	
	final String format;
	
	SmsCountdownTask(SmsLoginActivity activity, String format) {
		this.activity = activity;
		this.format = format;
	}

	@Override
	public void run() {
		// The decrement comes first, so the loop ends only if the value lands exactly on 0; it
		// must be positive when the first tick runs.
		activity.countdownSeconds--;
		if (activity.countdownSeconds != 0) {
			activity.getCaptchaButton.setText(String.format(format, activity.countdownSeconds));
			
			activity.handler.postDelayed(this, 1000);
		} else {
			// At zero the button is enabled again with its normal label.
			activity.getCaptchaButton.setEnabled(true);
			activity.getCaptchaButton.setText(R.string.request_captcha);
		}
	}
	
}
