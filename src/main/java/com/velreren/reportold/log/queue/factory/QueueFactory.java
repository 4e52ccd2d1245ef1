/*
 * Builds the queue that a LogController shares with its buffer and executor, picked by queue type,
 * and offers put and clear on it with a null check.
 */
package com.velreren.reportold.log.queue.factory;

import android.util.Log;

import com.velreren.reportold.log.LogManager.QueueType;
import com.velreren.report.log.queuefactory.circular.CircularBlockingQueue;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 类描述：	队列管理类
 */
public class QueueFactory<E> {

    private LinkedBlockingQueue<E> queue;

    public QueueFactory(QueueType queueType, int capacity) {
        Log.v("LogRecord/QueueFactory", "QueueManage , acmelogqueuetype = " + queueType);
        // CIRCULAR gives a bounded queue that drops its oldest entry when full, and LINKED gives
        // an unbounded one. Any other type leaves the queue null, so put and clear then only log.
        switch (queueType) {
            case CIRCULAR:
                queue = new CircularBlockingQueue<E>(capacity);
                break;
            case LINKED:
                queue = new LinkedBlockingQueue<E>();
                break;
            default:
                break;
        }
    }

    public LinkedBlockingQueue<E> getQueue() {
        return queue;
    }

    public void put(E elemnet) {
        if (queue == null) {
            Log.v("LogRecord/QueueFactory", "mLinkedBlockingQueue is null");
        } else {
            try {
                // On the unbounded linked queue put does not wait. If the thread is interrupted,
                // the trace is printed and the element is dropped.
                queue.put(elemnet);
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
