package com.velreren.sdk.utils.job;

/** Lets the owner of running jobs cancel them. */
public class JobController {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
