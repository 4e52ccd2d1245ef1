package com.quatadex.android.ui.util;

/** Stand-in for the beta-test SDK's login-flow tracker (not served): start marks when a login began. */
public class LoginFlow {
    private long startedAt;

    public void start() {
        startedAt = System.currentTimeMillis();
    }
}
