/*
 * Consumer loop that takes queued elements one at a time, decodes them to text and passes each to
 * the LogWriter under a fixed log type. It runs until its thread is interrupted while waiting.
 */
package com.velreren.report.log.linkedexecutor;

import com.velreren.report.log.queue.writer.LogWriter;

import java.util.concurrent.LinkedBlockingQueue;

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
                // Waits for the next element. A byte array is written as is; for any other
                // element the fixed text above is written instead.
                E head = queue.take();
                if (head instanceof byte[]) {
                    buffer = (byte[]) head;
                } else {
                    buffer = tempBuffer;
                }
                // Decoded with the platform default charset, the same one the controllers use in
                // getBytes.
                String content = new String(buffer);
                logWriter.write(content, logType);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }

        }
    }
}
