package com.obbetia.irredkey.activity.chat.db;

import com.obbetia.irredkey.activity.chat.domain.RobotUser;
import com.obbetia.irredkey.activity.chat.domain.User;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat contacts and robot users known in this process.
 */
public class ChatCacheManager {
    private static ChatCacheManager instance;
    private final Map<String, User> contacts = new HashMap<String, User>();
    private final Map<String, RobotUser> robots = new HashMap<String, RobotUser>();

    public static synchronized ChatCacheManager getInstance() {
        if (instance == null) {
            instance = new ChatCacheManager();
        }
        return instance;
    }

    synchronized Map<String, User> contacts() {
        return new HashMap<String, User>(contacts);
    }

    synchronized Map<String, RobotUser> robots() {
        return new HashMap<String, RobotUser>(robots);
    }

    public synchronized void clearCache() {
        contacts.clear();
        robots.clear();
    }
}
