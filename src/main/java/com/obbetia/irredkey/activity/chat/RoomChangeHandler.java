/*
 * Room listener for ChatActivity that closes the screen when its room is destroyed or when the
 * current user is kicked from it; joins and exits are ignored.
 */
package com.obbetia.irredkey.activity.chat;

import com.easemob.EMChatRoomChangeListener;
import com.easemob.chat.EMChatManager;

class RoomChangeHandler implements EMChatRoomChangeListener {

	final ChatActivity owner;


    RoomChangeHandler(ChatActivity activity) {
        this.owner = activity;
    }


    @Override
    public void onChatRoomDestroyed(String roomId, String roomName) {
        if (roomId.equals(owner.chatId)) {
            owner.finish();
        }
    }

    @Override
    public void onMemberJoined(String roomId, String participant) {
    }

    @Override
    public void onMemberExited(String roomId, String roomName, String participant) {
    }

    @Override
    public void onMemberKicked(String roomId, String roomName, String participant) {
        // Kicks of other users, or from other rooms, are ignored; for the current user the room is
        // left before the activity finishes.
        if (!roomId.equals(owner.chatId) || !EMChatManager.getInstance().getCurrentUser().equals(participant)) {
            return;
        }
        EMChatManager.getInstance().leaveChatRoom(owner.chatId);
        owner.finish();
    }

}
