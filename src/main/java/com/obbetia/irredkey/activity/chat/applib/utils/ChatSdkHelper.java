package com.obbetia.irredkey.activity.chat.applib.utils;

/**
 * Keeps the signed-in chat user's nick and avatar for this process.
 */
public class ChatSdkHelper {
    private static ChatSdkHelper instance;
    private String nick;
    private String avatar;

    public static synchronized ChatSdkHelper getInstance() {
        if (instance == null) {
            instance = new ChatSdkHelper();
        }
        return instance;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public synchronized void clearCache() {
        nick = null;
        avatar = null;
    }
}
