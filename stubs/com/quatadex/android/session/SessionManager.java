package com.quatadex.android.session;

import android.content.Context;

/** Stand-in for the beta-test SDK's session manager (not served): holds the one session state. */
public class SessionManager {
    private final SessionState sessionState;

    public SessionManager(Context context) {
        sessionState = new SessionState(context);
    }

    public SessionState getSessionState() {
        return sessionState;
    }
}
