/*
 * Sends the user from BxkListActivity to the login screen. It first stores the activity's local
 * class name under "jumpClassName" on the activity's own intent, then opens login and closes the
 * dialog.
 */
package com.obbetia.irredkey.activity.warranty;

import android.content.DialogInterface;

import com.obbetia.utils.UIHelper;

class LoginRedirectDialogListener implements DialogInterface.OnClickListener {
    final BxkListActivity activity;

    LoginRedirectDialogListener(BxkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.getIntent().putExtra("jumpClassName", activity.getLocalClassName());
        UIHelper.toLogin(activity.context);
        dialog.dismiss();
    }
}
