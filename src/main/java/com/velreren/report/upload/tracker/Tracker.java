package com.velreren.report.upload.tracker;

/** A problem the app tracks: who saw it, of what kind, and a description. */
public class Tracker {
    final String userId;
    final String type;
    final String content;

    public Tracker(String userId, String type, String content) {
        this.userId = userId;
        this.type = type;
        this.content = content;
    }
}
