/*
 * Handles chat room events for the whole app and keeps the signed-in user out of rooms that are
 * gone or have removed them.
 */
package com.obbetia.irredkey.activity.chat;

import android.util.Log;

import com.easemob.EMChatRoomChangeListener;
import com.easemob.chat.EMChatManager;

/**
 * App-wide chat room events: a room that is destroyed, or that the user is kicked from, is left.
 */
class ChatRoomChangeListener implements EMChatRoomChangeListener {
    final IrredkeyChatManager owner;

    ChatRoomChangeListener(IrredkeyChatManager manager) {
        this.owner = manager;
    }

    @Override
    public void onChatRoomDestroyed(String roomId, String roomName) {
        // A destroyed room is left at once, whoever was in it.
        EMChatManager.getInstance().leaveChatRoom(roomId);
    }

    @Override
    public void onMemberJoined(String roomId, String participant) {
        // Joins and exits only log; they change no state.
        Log.d("ChatRoomChangeListener", participant + " joined " + roomId);
    }

    @Override
    public void onMemberExited(String roomId, String roomName, String participant) {
        Log.d("ChatRoomChangeListener", participant + " left " + roomId);
    }

    @Override
    public void onMemberKicked(String roomId, String roomName, String participant) {
        // A kick is acted on only when it names the user signed in now. A null participant or
        // another member is ignored.
        if (participant != null && participant.equals(owner.getLoginUser())) {
            EMChatManager.getInstance().leaveChatRoom(roomId);
        }
    }
}
