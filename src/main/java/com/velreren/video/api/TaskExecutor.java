package com.velreren.video.api;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs small network tasks off the caller's thread; a task whose key is already queued is dropped. */
public final class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();
    private final ExecutorService pool = Executors.newFixedThreadPool(2);
    private final Set<String> pending = Collections.synchronizedSet(new HashSet<String>());

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void submit(final Runnable task, final String key) {
        if (key != null && !pending.add(key)) {
            return;
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    if (key != null) {
                        pending.remove(key);
                    }
                }
            }
        });
    }
}
