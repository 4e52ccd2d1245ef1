package com.obbetia.irredkey.activity.chat.domain;

/**
 * A chat contact answered by a robot; messages to it are marked as robot messages.
 */
public class RobotUser extends User {

    public RobotUser(String username) {
        super(username);
    }
}
