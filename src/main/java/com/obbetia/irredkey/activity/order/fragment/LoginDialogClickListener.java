/*
 * Handles confirmation of the session-expired dialog. It opens the login screen with
 * NewOrderListActivity's class name as the jumpClassName extra, then dismisses the dialog and
 * finishes the fragment's host activity.
 */
package com.obbetia.irredkey.activity.order.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.irredkey.activity.order.NewOrderListActivity;

class LoginDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final EBusinessOrderListFragment fragment;

    LoginDialogClickListener(EBusinessOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(fragment.context, CoocaaCaptchaLoginActivity.class);
        intent.putExtra("jumpClassName", NewOrderListActivity.class.getName());
        fragment.context.startActivity(intent);
        dialog.dismiss();
        // getActivity() is read after the login screen starts, so the fragment must still be
        // attached when the dialog is confirmed.
        fragment.getActivity().finish();
    }
}
