package com.obbetia.irredkey.activity.chat.applib.model;

/**
 * The chat settings the helper reads when it sets up the chat SDK.
 */
public abstract class ChatSdkSettings {

    public abstract boolean isRosterEnabled();

    public abstract boolean isDebugMode();

    public abstract boolean isOwnerLeaveAllowed();

    public abstract String getAppPackageName();
}
