package com.velreren.report.upload.config;

/** The tracker host and the business type its log records carry. */
public final class TrackerConfig {
    public static final String _BIZTYPE = "tv_log";
    public static final String TRACKER_URL = "http://tracker.video.example/tracker";
    public static final String TRACKER_LOG_URL = "http://tracker.video.example/tracker/log";

    private TrackerConfig() {
    }
}
