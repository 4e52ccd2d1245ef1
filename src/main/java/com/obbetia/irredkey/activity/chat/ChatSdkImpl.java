package com.obbetia.irredkey.activity.chat;

import com.obbetia.irredkey.activity.chat.applib.model.ChatSdkModel;

/**
 * The app's message notifier, made by IrredkeyChatManager.
 */
class ChatSdkImpl extends ChatSdkModel {

    ChatSdkImpl(IrredkeyChatManager manager) {
        super(manager.context);
    }
}
