package com.quatadex.android.config;

/** Stand-in for the beta-test SDK's built-in switches (not served): client logging is on. */
public enum Defaults {
    CLIENT_LOGGING(true);

    private final boolean value;

    Defaults(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
