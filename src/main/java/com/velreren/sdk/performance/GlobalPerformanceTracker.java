package com.velreren.sdk.performance;

import android.os.SystemClock;

import com.velreren.video.utils.LogUtils;

import java.util.List;

/** Logs when each routine of loading a video starts and ends, and its request timings. */
public final class GlobalPerformanceTracker {
    private static final GlobalPerformanceTracker instance = new GlobalPerformanceTracker();

    private GlobalPerformanceTracker() {
    }

    public static GlobalPerformanceTracker instance() {
        return instance;
    }

    /** Returns the start mark that recordRoutineEnd measures against. */
    public long recordRoutineStart(String name) {
        return SystemClock.uptimeMillis();
    }

    public void recordRoutineEnd(String name, long startMark, String requestName, String requestId, int state,
            Exception error, List<Long> requestTimes, long jsonParseTime, boolean mainRoutine) {
        LogUtils.d("Performance", name + (mainRoutine ? " (main)" : "") + ": " + (SystemClock.uptimeMillis() - startMark)
                + "ms, state=" + state + ", requests=" + requestTimes + ", parse=" + jsonParseTime + "ms"
                + (error != null ? ", error=" + error.getMessage() : ""));
    }
}
