/*
 * Serial executor with one low-priority worker thread and an unbounded queue held in a static
 * field, so every instance shares that queue. The thread factory records the last thread it
 * created, which lets cancelAll drop all pending tasks and interrupt the current worker.
 */
package com.velreren.video.qiyipingback2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PingbackExecutor extends ThreadPoolExecutor{

    private static LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();

    Thread workerThread;

    public final void cancelAll() {
        taskQueue.clear();
        if (workerThread != null) {
            workerThread.interrupt();
        }
    }

    public PingbackExecutor(TimeUnit milliseconds) {
        super(1, 1, 0, milliseconds, taskQueue);
        super.setThreadFactory(new ThreadFactory() {
            @Override
            public final Thread newThread(Runnable r) {
            	Thread thread = new Thread(r);
            	thread.setPriority(Thread.MIN_PRIORITY);
                workerThread = thread;
                return workerThread;
            }
        });
    }
}
