package com.quatadex.android.common;

import com.quatadex.android.session.TestCycle;

/** Stand-in for the beta-test SDK's current choice (not served): the logged-in tester and the chosen test cycle. */
public class CycleSelection {
    private String username;
    private TestCycle cycle;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public TestCycle getCycle() {
        return cycle;
    }

    public void setCycle(TestCycle cycle) {
        this.cycle = cycle;
    }
}
