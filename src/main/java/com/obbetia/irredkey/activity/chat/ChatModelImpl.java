/*
 * Fills the notification for a chat message through IrredkeyChatManager's context.
 */
package com.obbetia.irredkey.activity.chat;

import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.obbetia.irredkey.activity.chat.applib.model.ChatSdkModel;
import com.zcl.zredkey.R;

/**
 * Text, title and screen of a chat message's notification: the sender and the text, opening the
 * chat with the sender.
 */
class ChatModelImpl implements ChatSdkModel.ChatSdkModelCallback {
    private final IrredkeyChatManager owner;

    ChatModelImpl(IrredkeyChatManager manager) {
        this.owner = manager;
    }

    @Override
    public String getDisplayedText(EMMessage message) {
        // The sender id always leads. A text body adds its words; any other body adds the generic
        // new-message string.
        if (message.getBody() instanceof TextMessageBody) {
            return message.getFrom() + ": " + ((TextMessageBody) message.getBody()).getMessage();
        }
        return message.getFrom() + ": " + owner.context.getString(R.string.chat_new_message);
    }

    @Override
    public String getTitle(EMMessage message) {
        return owner.context.getString(R.string.chat_new_message);
    }

    @Override
    public Intent getLaunchIntent(EMMessage message) {
        // The chat screen is named by class string. chatType 1 opens it as a one-to-one chat, with
        // the sender as the other party.
        Intent intent = new Intent().setClassName(owner.context, "com.obbetia.irredkey.activity.chat.ChatActivity");
        intent.putExtra("userId", message.getFrom());
        intent.putExtra("chatType", 1);
        return intent;
    }
}
