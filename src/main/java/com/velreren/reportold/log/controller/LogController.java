/*
 * Turns text lines into bytes and feeds them into a queue that is chosen at init, and uses an
 * executor to write them to a file or read them back. init builds the factory and takes its queue.
 * It wraps that queue in a LogBuffer and hands both the queue and the buffer to the executor that
 * matches the queue type, so all three work on one queue. write puts bytes in through the factory,
 * while flush and getLog go through the executor. When the controller is built disabled, every
 * call does nothing except getLog, which returns a notice between the banners.
 */
package com.velreren.reportold.log.controller;

import android.util.Log;

import com.velreren.reportold.log.LogManager.QueueType;
import com.velreren.reportold.log.queue.QueueExecutor;
import com.velreren.reportold.log.queue.buffer.LogBuffer;
import com.velreren.reportold.log.queue.circular.CircularQueueExecutor;
import com.velreren.reportold.log.queue.factory.QueueFactory;
import com.velreren.reportold.log.queue.linked.LinkedQueueExecutor;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 类描述：	日志输出控制类
 */
public class LogController {

    private QueueFactory<byte[]> queueFactory;

    private QueueExecutor executor;

    private LinkedBlockingQueue<byte[]> queue;

    private LogBuffer<byte[]> buffer;

    private QueueType queueType;

    private boolean enabled;

    /**
     * 容量
     */
    private int capacity;


    public LogController(boolean enabled) {
        this.enabled = false;
        // The bound matters only when the factory builds a circular queue, since a linked queue
        // has no bound.
        this.capacity = 7000;
        this.enabled = enabled;
    }


    /**
     * When the controller is enabled, this must run before write, flush or getLog, because those
     * calls use the factory and executor it creates.
     */
    public void init(QueueType queueType) {
        if (this.enabled) {
            Log.v("LogRercord/AcmeLogController", "acmeQueueType is = " + queueType);
            this.queueType = queueType;
            queueFactory = new QueueFactory<>(this.queueType, capacity);

            queue = queueFactory.getQueue();

            buffer = new LogBuffer<>(queue);

            // Only CIRCULAR and LINKED assign an executor; any other type leaves it null when
            // executor.init() is called below.
            switch (this.queueType) {
                case CIRCULAR:
                    executor = new CircularQueueExecutor<byte[]>(queue, buffer);
                    break;
                case LINKED:
                    executor = new LinkedQueueExecutor<byte[]>(queue, buffer);
                    break;
                default:
                    break;
            }

            Log.v("LogRercord/AcmeLogController", "AcmeLogController mQueueExcutor init()");

            executor.init();
        }
    }


    public void write(String desc) {
        if (this.enabled) {
            byte[] bytes = desc.getBytes();
            queueFactory.put(bytes);
        }

    }


    public synchronized void flush(boolean isMachineRoot) {
        if (this.enabled) {
            // The isMachineRoot argument is not passed on; the executor always gets type 2 and
            // non-root mode.
            executor.flush(2, false);
        }
    }

    public synchronized String getLog() {
        StringBuffer sBuffer = new StringBuffer();
        String info = "";
        if (this.enabled) {
            info = executor.getLog(2, false);
        } else {
            info = " acmeLogRecordreport is not open";
        }
        sBuffer.append("*************************Acme Log Begin*************************\n")
                .append(info)
                .append("*************************Acme Log End*************************\n\n");
        return sBuffer.toString();
    }

}
