/*
 * Counts down once per second on the activity's captcha button, showing the remaining seconds,
 * then re-enables it with its request label at zero.
 */
package com.obbetia.irredkey.activity;

import com.zcl.zredkey.R;

class BindMobileCountdownTask implements Runnable {

    final BindMobileActivity activity;
    final String format;

    BindMobileCountdownTask(BindMobileActivity activity, String format) {
        this.activity = activity;
        this.format = format;
    }

    @Override
    public void run() {
        activity.countdownSeconds--;
        if (activity.countdownSeconds != 0) {
            activity.captchaButton.setText(String.format(format, activity.countdownSeconds));
            // Reposting itself continues the chain; the else branch ends it by not reposting.
            activity.handler.postDelayed(this, 1000);
        }
        else {
            activity.captchaButton.setEnabled(true);
            activity.captchaButton.setText(R.string.request_captcha);
        }
    }
}
