/*
 * Login callback for ChatLoginManager: success loads all conversations, progress is only logged,
 * and an error is shown through LoginErrorRunnable on the target's UI thread.
 */
package com.obbetia.irredkey.activity.chat;

import android.app.Activity;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

class LoginCallback implements EMCallBack {

    @Override
	public void onSuccess() {
        Log.e("ChatApplocation", "login.onSuccess");
        try {
            // A failure while loading conversations is printed and swallowed; the login itself
            // still counts as successful.
            EMChatManager.getInstance().loadAllConversations();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
	public void onProgress(int progress, String status) {
        Log.e("ChatApplocation", "login.onProgress: " + progress + ", " + status);
    }

    @Override
	public void onError(int code, String message) {
        Log.e("ChatApplocation", "login.onError: " + code + ", " + message);
        Activity activity = this.owner.activity;
        // Errors are shown only when the current target is a ChatActivity.
        if (activity != null && activity instanceof ChatActivity) {
            activity.runOnUiThread(new LoginErrorRunnable(this, message));
        }
    }

	final ChatLoginManager owner;

    LoginCallback(ChatLoginManager manager) {
        this.owner = manager;
    }

}
