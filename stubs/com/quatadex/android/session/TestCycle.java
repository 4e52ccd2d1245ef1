package com.quatadex.android.session;

/** Stand-in for the beta-test SDK's test cycle (not served): a number and a name. */
public class TestCycle {
    private final int id;
    private final String name;

    public TestCycle(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return name == null || name.isEmpty() ? String.valueOf(id) : id + " " + name;
    }
}
