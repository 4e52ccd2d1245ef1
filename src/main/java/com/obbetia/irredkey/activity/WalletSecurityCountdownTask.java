/*
 * Runs once per second on WalletSecurityActivity's handler, reading and writing the activity's
 * countdownSeconds and codeButton directly, and posts itself again until the count reaches zero.
 */
package com.obbetia.irredkey.activity;

import com.zcl.zredkey.R;

class WalletSecurityCountdownTask implements Runnable {
    WalletSecurityActivity walletSecurityActivity;
    String format;

    WalletSecurityCountdownTask(WalletSecurityActivity walletSecurityActivity, String format) {
        this.walletSecurityActivity = walletSecurityActivity;
        this.format = format;
    }

    public void run() {
        // The count drops before it is shown, so a countdown started at 60 first shows 59, and the
        // run that brings it to 0 restores the button.
        walletSecurityActivity.countdownSeconds--;
        if (walletSecurityActivity.countdownSeconds != 0) {
            walletSecurityActivity.codeButton.setText(String.format(this.format, new Object[]{Integer.valueOf(walletSecurityActivity.countdownSeconds)}));
            walletSecurityActivity.handler.postDelayed(this, 1000);
            return;
        }
        walletSecurityActivity.codeButton.setEnabled(true);
        walletSecurityActivity.codeButton.setText(R.string.request_captcha);
    }
}
