package com.velreren.report.log.linkedexecutor;

import com.velreren.report.log.queue.writer.LogWriter;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs until its thread is interrupted.
 */
public class QueueDrainTask<E> implements Runnable {

    private LinkedBlockingQueue<E> queue;
    private int logType;
    private LogWriter<E> logWriter;

    public QueueDrainTask(LinkedBlockingQueue<E> queue, LogWriter<E> logWriter, int logType) {
        this.queue = queue;
        this.logWriter = logWriter;
        this.logType = logType;
    }

    @Override
    public void run() {
        byte[] tempBuffer = "LinkedBlockingQueue peek is not byte[]".getBytes();
        while (true) {
            try {
                byte[] buffer;
                // Only a byte array at the head is removed. For any other head, including an empty
                // queue, the fixed text above is written and the queue is left unchanged.
                if (queue.peek() instanceof byte[]) {
                    buffer = (byte[]) queue.take();
                } else {
                    buffer = tempBuffer;
                }
                String content = new String(buffer);
                logWriter.write(content, logType);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }

        }
    }
}
