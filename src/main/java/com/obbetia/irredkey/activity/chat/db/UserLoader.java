package com.obbetia.irredkey.activity.chat.db;

import android.content.Context;

import com.obbetia.irredkey.activity.chat.domain.RobotUser;
import com.obbetia.irredkey.activity.chat.domain.User;

import java.util.Map;

/**
 * Reads the chat contacts and robot users from the cache.
 */
public class UserLoader {
    private final Context context;

    public UserLoader(Context context) {
        this.context = context;
    }

    public Map<String, User> getContactList() {
        return ChatCacheManager.getInstance().contacts();
    }

    public Map<String, RobotUser> getRobotUserList() {
        return ChatCacheManager.getInstance().robots();
    }
}
