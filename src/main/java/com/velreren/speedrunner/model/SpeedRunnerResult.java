package com.velreren.speedrunner.model;

/** The result JSON of a play check: the step it reached and the cache download's speed. */
public class SpeedRunnerResult {
    public PlayResult playResult;

    public PlayResult getPlayResult() {
        return playResult;
    }

    public static class PlayResult {
        public int step;
        public CacheStatus cache_Status;

        public CacheStatus getCache_Status() {
            return cache_Status;
        }
    }

    public static class CacheStatus {
        public int avg_speed;
        public long size;
    }
}
