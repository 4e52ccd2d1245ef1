/*
 * UI-thread step after a successful room join: it closes the progress dialog, fetches the room by
 * the activity's chatId and loads the conversation before building the adapter.
 */
package com.obbetia.irredkey.activity.chat;

import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;

class JoinRoomSuccessRunnable implements Runnable {
    JoinRoomSuccessRunnable(JoinRoomCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
    	owner.pd.dismiss();
        // The room is looked up by chatId rather than taken from the join callback's argument.
        owner.activity.chatRoom = EMChatManager.getInstance().getChatRoom(owner.activity.chatId);
        EMLog.d("ChatActivity", "join room success : " + owner.activity.chatRoom.getName());
        owner.activity.loadConversation();
        owner.activity.initAdapter();
    }

	final JoinRoomCallback owner;


}
