/*
 * Counts the captcha button down once a second by reposting itself on the activity's handler.
 */
package com.obbetia.irredkey.activity;

import com.zcl.zredkey.R;

class RegisterCountdownTask implements Runnable {
    RegisterCountdownTask(RegisterActivity activity, String captchaTextFormat) {
        this.activity = activity;
        this.captchaTextFormat = captchaTextFormat;
    }

    @Override
    public void run() {
        // The decrement comes before the check, so starting from 60 the first run shows 59. The
        // button is re-enabled on the run that reaches 0, which means countdown must be positive
        // before the first run.
        activity.countdown--;
        if (activity.countdown != 0) {
            activity.captchaButton.setText(String.format(captchaTextFormat, activity.countdown));
            activity.handler.postDelayed(this, 1000);
        } else {
            activity.captchaButton.setEnabled(true);
            activity.captchaButton.setText(R.string.request_captcha);
        }
    }

    final RegisterActivity activity;
    final String captchaTextFormat;
}
