package com.obbetia.irredkey.activity.chat;

import android.content.Context;

/**
 * The app's chat settings and contacts, as IrredkeyChatManager keeps them.
 */
public class IrredkeyChatModel extends ChatSdkModel {

    public IrredkeyChatModel(Context ctx) {
        super(ctx);
    }
}
