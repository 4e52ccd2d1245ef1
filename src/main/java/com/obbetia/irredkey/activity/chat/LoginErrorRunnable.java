/*
 * Shows the login error text followed by the server message as a long toast, then finishes the
 * target activity.
 */
package com.obbetia.irredkey.activity.chat;

import android.app.Activity;

import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class LoginErrorRunnable implements Runnable {

    @Override
    public void run() {
        // Read again at run time because setTarget may have cleared the target after the post.
        Activity activity = owner.owner.activity;
        if (activity == null) {
            return;
        }
        ToastUtils.showGlobalLong(activity.getString(R.string.chat_login_error) + message);
        activity.finish();
    }

	final LoginCallback owner;
	final String message;

    LoginErrorRunnable(LoginCallback callback, String message) {
        this.owner = callback;
        this.message = message;
    }

}
