package com.quatadex.android.protocol.identify;

import java.util.List;

/** Stand-in for the beta-test SDK's identify reply (not served): the testers known on this device and a welcome message. */
public class IdentifyResponse {
    private final List users;
    private final String message;

    public IdentifyResponse(List users, String message) {
        this.users = users;
        this.message = message;
    }

    public List getUsers() {
        return users;
    }

    public String getMessage() {
        return message;
    }
}
