package com.obbetia.video.event;

/**
 * EventBus payload posted by the login screens; the video screens reload their per-user state.
 */
public class LoginStateEvent {
    public final boolean loggedIn;

    public LoginStateEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
