/*
 * Creates the queue behind a controller from a LogQueueType: a CircularBlockingQueue of the given
 * capacity or an unbounded LinkedBlockingQueue. The same queue object, returned by getQueue, is
 * shared with the LogWriter and the executor. put and clear only log when no queue was created.
 */
package com.velreren.report.log.queuefactory;

import android.util.Log;

import com.velreren.report.log.LogManager;
import com.velreren.report.log.queuefactory.circular.CircularBlockingQueue;

import java.util.concurrent.LinkedBlockingQueue;

public class QueueManager<E> {
    private LinkedBlockingQueue<E> queue;

    public QueueManager(LogManager.LogQueueType iqiyiLogQueueType, int capacity) {
        Log.v("LogRecord/QueueFactory", "QueueManage , iqiyilogqueuetype = " + iqiyiLogQueueType);
        switch (iqiyiLogQueueType) {
            case CIRCULAR:
                queue = new CircularBlockingQueue<E>(capacity);
                break;
            case LINKED:
                queue = new LinkedBlockingQueue<E>();
                break;
            // Any other type leaves queue null, so put and clear only log.
            default:
                break;
        }
    }

    public LinkedBlockingQueue<E> getQueue() {
        return queue;
    }

    public void put(E buffer) {
        if (queue == null) {
            Log.v("LogRecord/QueueFactory", "mLinkedBlockingQueue is null");
        } else {

            try {
                // Neither queue type waits here: the linked one is unbounded and the circular one
                // evicts instead; if interrupted, the entry is dropped.
                queue.put(buffer);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    public void clear() {
        if (queue == null) {
            Log.v("LogRecord/QueueFactory", "mLinkedBlockingQueue is null");
        } else {
            queue.clear();
        }
    }


}
