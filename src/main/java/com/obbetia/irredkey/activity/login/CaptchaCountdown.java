/*
 * Counts down the captcha button of CoocaaCaptchaLoginActivity once a second. Each run lowers the
 * activity's countdownSeconds, shows the remainder through the format, and re-enables the button
 * when the count reaches zero.
 */
package com.obbetia.irredkey.activity.login;

import com.zcl.zredkey.R;

class CaptchaCountdown implements Runnable {

    final CoocaaCaptchaLoginActivity activity;
    final String format;

    CaptchaCountdown(CoocaaCaptchaLoginActivity activity, String format) {
        this.activity = activity;
        this.format = format;
    }

    @Override
    public void run() {
        activity.countdownSeconds--;
        if (activity.countdownSeconds != 0) {
            activity.getCaptchaButton.setText(String.format(format, activity.countdownSeconds));
            // The same instance is reposted so that the format carries over, giving one tick per
            // second until zero.
            activity.handler.postDelayed(this, 1000L);
        } else {
            activity.getCaptchaButton.setEnabled(true);
            activity.getCaptchaButton.setText(R.string.request_captcha);
        }
    }
}
