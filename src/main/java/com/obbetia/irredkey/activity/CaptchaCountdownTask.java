/*
 * Drives the captcha resend countdown on the register page: each run decrements the shared
 * countdown, shows it and reposts itself one second later until it reaches zero.
 */
package com.obbetia.irredkey.activity;

import com.zcl.zredkey.R;

class CaptchaCountdownTask implements Runnable {

    private final CoocaaRegisterActivity activity;
    private final String countdownFormat;

    CaptchaCountdownTask(CoocaaRegisterActivity activity, String format) {
        this.activity = activity;
        this.countdownFormat = format;
    }

    @Override
    public void run() {
        activity.countdown--;
        // For example, a start of 60 shows 59 down to 1, then re-enables the button.
        if (activity.countdown != 0) {
            activity.captchaButton.setText(String.format(this.countdownFormat, activity.countdown));
            activity.handler.postDelayed(this, 1000);
        } else {
            activity.captchaButton.setEnabled(true);
            activity.captchaButton.setText(R.string.request_captcha);
        }
    }
}
