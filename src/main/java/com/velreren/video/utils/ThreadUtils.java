package com.velreren.video.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the SDK's background work on a small shared pool. */
public final class ThreadUtils {
    private static final ExecutorService pool = Executors.newFixedThreadPool(3);

    private ThreadUtils() {
    }

    public static void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
