package com.velreren.report;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class LogRecordSender$1 implements ThreadFactory
{

    public Thread newThread(Runnable runnable)
    {
        // Names run Tracker1/1, Tracker2/1 and so on. The counter starts at 0 and is atomic, so
        // concurrent calls get distinct numbers.
        String name = (new StringBuilder()).append("Tracker").append(counter.incrementAndGet()).append("/1").toString();
        return new Thread(runnable, name);
    }

    private AtomicInteger counter;

    LogRecordSender$1()
    {
        counter = new AtomicInteger(0);
    }
}
