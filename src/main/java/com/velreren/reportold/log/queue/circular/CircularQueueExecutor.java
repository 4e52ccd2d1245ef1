/*
 * Moves byte-array entries from a shared queue either into a LogBuffer, for writing to a file, or
 * into a returned string. Both flush and getLog have two modes. When isMachineRoot is false they
 * iterate over the queue and leave the entries in place; when it is true they take each entry and
 * empty the queue. Nothing runs in the background: work happens only when a caller invokes these
 * methods, and init only logs.
 */
package com.velreren.reportold.log.queue.circular;

import android.util.Log;

import com.velreren.reportold.log.LogManager;
import com.velreren.reportold.log.queue.QueueExecutor;
import com.velreren.reportold.log.queue.buffer.LogBuffer;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 类描述：	环形Queue执行类，从Queue中取出日志文件刷出到本地磁盘文件中
 */
public class CircularQueueExecutor<E> implements QueueExecutor {

    private LinkedBlockingQueue<E> queue;

    private LogBuffer<E> buffer;

    public CircularQueueExecutor(LinkedBlockingQueue<E> queue, LogBuffer<E> buffer) {
        this.queue = queue;
        this.buffer = buffer;
    }

    @Override
    public void init() {
        Log.v("LogRecord/CircularQueueExcutor", "CircularQueueExcutor init()");
    }

    /**
     * 刷出本地日志文件
     */
    @Override
    public void flush(int queueType, boolean isMachineRoot) {
        Log.v("LogRecord/CircularQueueExcutor", "flushQueueLogToFile LogType = " + queueType);
        try {
            if (queue.size() <= 0) {
                Log.v("LogRecord/CircularQueueExcutor", "BlockingQueue size is zero");
            } else {
                Log.v("LogRecord/CircularQueueExcutor", "BlockingQueue size is = " + queue.size());
                String log = "";
                if (!isMachineRoot) {
                    // The iterator gives a weakly consistent view and removes nothing, so the same
                    // lines are written again on a later flush.
                    for (E e : queue) {
                        if (e instanceof byte[]) {
                            byte[] loggerInfo = (byte[]) e;
                            log = new String(loggerInfo);
                        }
                        buffer.append(log, queueType);
                    }
                } else {
                    // take removes the head each time, so this loop ends with the queue empty.
                    while (queue.size() > 0) {
                        if (queue.peek() instanceof byte[]) {
                            byte[] data = (byte[]) queue.take();
                            log = new String(data);
                        }
                        buffer.append(log, queueType);
                    }
                }
            }
            Log.v("LogRecord/CircularQueueExcutor", "flushQueueLogToFile size = " + queue.size());
            // This runs even when the queue was empty, so text already held in the buffer still
            // reaches StreamWriter.
            buffer.flush(queueType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getLog(int queueType, boolean isMachineRoot) {
        String log = "";
        try {
            if (queue.size() > 0) {
                StringBuffer strBuilder = new StringBuffer();
                String entryText = "";
                if (!isMachineRoot) {
                    for (E s : queue) {
                        if (s instanceof byte []) {
                            byte[] loggerInfo = (byte[]) s;
                            entryText = new String(loggerInfo);
                        }
                        strBuilder.append(entryText).append("\n");
                    }
                } else {
                    while (queue.size() > 0) {
                        if (queue.peek() instanceof byte[]) {
                            byte[] loggerInfo = (byte[]) queue.take();
                            entryText = new String(loggerInfo);
                        }
                        strBuilder.append(entryText).append("\n");
                    }
                }
                log = strBuilder.toString();
            } else {
                // With nothing queued, the log is read from the file through LogManager instead.
                log = LogManager.getInstance().getFileLog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the text replaces the whole result with this message.
            log = " Log file is not exist";
        }
        return log;
    }


}
