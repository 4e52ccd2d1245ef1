package com.velreren.tvapi.session;

/** Numbers the API requests of this process: prepare() opens the next session id. */
public final class SessionIdProvider {
    private static int sessionId = 0;

    private SessionIdProvider() {
    }

    public static synchronized void prepare() {
        sessionId++;
    }

    public static synchronized int getSessionId() {
        return sessionId;
    }
}
