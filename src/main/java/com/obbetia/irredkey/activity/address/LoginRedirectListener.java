/*
 * Handles the login-expired dialog: opens the captcha login screen with this activity's class name
 * as jumpClassName, then dismisses the dialog and finishes AddressListActivity.
 */
package com.obbetia.irredkey.activity.address;

import android.content.DialogInterface;
import android.content.Intent;

import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;

class LoginRedirectListener implements DialogInterface.OnClickListener {
    final AddressListActivity activity;

    LoginRedirectListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(activity.context, CoocaaCaptchaLoginActivity.class);
        intent.putExtra("jumpClassName", AddressListActivity.class.getName());
        activity.context.startActivity(intent);
        dialog.dismiss();
        activity.finish();
    }
}
