package com.obbetia.irredkey.statistics;

/** A running stay-time measurement of a screen; cancel() drops it unreported. */
public class ScpgStat {
    private final long start = System.currentTimeMillis();
    private boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public long elapsed() {
        return System.currentTimeMillis() - start;
    }
}
