/*
 * Dialog button handler that opens the captcha login screen with the order list activity's class
 * name under "jumpClassName", then dismisses the dialog and finishes the activity that hosts the
 * fragment.
 */
package com.obbetia.irredkey.activity.order.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.irredkey.activity.order.NewOrderListActivity;

class LoginRedirectListener implements DialogInterface.OnClickListener {

    final O2OOrderListFragment fragment;

    LoginRedirectListener(O2OOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(fragment.context, CoocaaCaptchaLoginActivity.class);
        intent.putExtra("jumpClassName", NewOrderListActivity.class.getName());
        fragment.context.startActivity(intent);
        dialog.dismiss();
        // This runs after startActivity, so the login screen has already been launched when the
        // host activity closes.
        fragment.getActivity().finish();
    }
}
