/*
 * Holds the logged-in chat user, built on first request from the SDK's current user name plus the
 * nick and avatar held by ChatSdkHelper, and cached until reset clears it. init, reset and
 * getCurrentUser are synchronized on the instance.
 */
package com.obbetia.irredkey.activity.chat;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.obbetia.irredkey.activity.chat.applib.utils.ChatSdkHelper;
import com.obbetia.irredkey.activity.chat.domain.User;

import java.util.ArrayList;
import java.util.List;

public class ChatUserHelper {
    protected Context appContext = null;
    private List<Object> items;
    private boolean initialized = false;
    private boolean loggedIn = false;
    private User currentUser;

    /**
     * Creates the item list only on the first call; later calls change nothing, and the result is
     * true every time.
     */
    public synchronized boolean init(Context context) {
        if (!this.initialized) {
            this.items = new ArrayList<Object>();
            this.initialized = true;
        }
        return true;
    }

    /**
     * Drops the cached user so the next getCurrentUser rebuilds it, and clears the SDK helper
     * cache.
     */
    synchronized void reset() {
        // After this, the next getCurrentUser call reads the name, nick and avatar again.
        this.loggedIn = false;
        this.currentUser = null;
        ChatSdkHelper.getInstance().clearCache();
    }

    public synchronized User getCurrentUser() {
        if (null == this.currentUser) {
            String userName;
            this.currentUser = new User(userName = EMChatManager.getInstance().getCurrentUser());
            String nick = this.getUserNick();
            // When ChatSdkHelper has no nick, the user name is used, so the nick set here is never
            // null.
            this.currentUser.setNick(nick != null ? nick : userName);
            this.currentUser.setAvatar(this.getUserAvatar());
        }
        return this.currentUser;
    }

    private String getUserNick() {
        return ChatSdkHelper.getInstance().getNick();
    }

    private String getUserAvatar() {
        return ChatSdkHelper.getInstance().getAvatar();
    }
}
