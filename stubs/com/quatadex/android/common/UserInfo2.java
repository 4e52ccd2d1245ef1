package com.quatadex.android.common;

/** Stand-in for the beta-test SDK's tester account (not served): a username, which is also its token string. */
public class UserInfo2 {
    private final String username;

    public UserInfo2(String username) {
        this.username = username;
    }

    public static UserInfo2 fromString(String token) {
        return new UserInfo2(token);
    }

    public String getUsername() {
        return username;
    }

    public CharSequence getToken() {
        return username;
    }

    @Override
    public String toString() {
        return username;
    }
}
