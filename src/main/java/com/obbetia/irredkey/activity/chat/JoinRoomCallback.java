/*
 * Callback for joining a chat room. On success it hands off to JoinRoomSuccessRunnable on the UI
 * thread; on failure it dismisses the progress dialog there and finishes the activity.
 */
package com.obbetia.irredkey.activity.chat;

import android.app.ProgressDialog;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatRoom;
import com.easemob.util.EMLog;

class JoinRoomCallback implements EMValueCallBack {
    final ChatActivity activity;
	final ProgressDialog pd;

    JoinRoomCallback(ChatActivity chatActivity, ProgressDialog progressDialog) {
    	activity=chatActivity;
    	pd=progressDialog;
    }

    @Override
    public void onSuccess(Object object) {
        this.onRoomJoined((EMChatRoom) object);
    }

    public void onRoomJoined(EMChatRoom room) {
        this.activity.runOnUiThread(new JoinRoomSuccessRunnable(this));
    }

    @Override
    public void onError(int code, String message) {
        EMLog.d("ChatActivity", "join room failure : " + code);
        this.activity.runOnUiThread(new DismissDialogRunnable(this));
        // finish is called directly from the callback thread, without waiting for the posted
        // dismissal to run.
        this.activity.finish();
    }

}
