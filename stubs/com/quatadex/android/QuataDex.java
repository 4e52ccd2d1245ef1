package com.quatadex.android;

/** Stand-in for the embedded beta-test SDK's entry class (not served): its run modes. */
public class QuataDex {
    public enum Mode { QA }
}
