package com.obbetia.irredkey.activity;

import com.zcl.zredkey.R;

class CaptchaCountdownTask2 implements Runnable {
    WalletSecurityActivity walletSecurityActivity;
    String format;

    CaptchaCountdownTask2(WalletSecurityActivity walletSecurityActivity, String format) {
        this.walletSecurityActivity = walletSecurityActivity;
        this.format = format;
    }

    public void run() {
        walletSecurityActivity.countdown--;
        if (walletSecurityActivity.countdown != 0) {
            walletSecurityActivity.captchaButton.setText(String.format(this.format, new Object[]{Integer.valueOf(walletSecurityActivity.countdown)}));
            walletSecurityActivity.handler.postDelayed(this, 1000);
            return;
        }
        walletSecurityActivity.captchaButton.setEnabled(true);
        walletSecurityActivity.captchaButton.setText(R.string.request_captcha);
    }
}
