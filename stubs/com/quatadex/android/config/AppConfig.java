package com.quatadex.android.config;

import com.quatadex.android.QuataDex;

/** Stand-in for the beta-test SDK's settings (not served): the mode, whether reporting is on, and the last tester's name. */
public class AppConfig {
    public QuataDex.Mode mode;
    public boolean reportingEnabled;
    private String lastUsername;

    public String getLastUsername() {
        return lastUsername;
    }

    public void setLastUsername(String lastUsername) {
        this.lastUsername = lastUsername;
    }
}
