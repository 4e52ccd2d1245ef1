package com.velreren.reportold.log.queue.linked;

import com.velreren.reportold.log.queue.buffer.LogBuffer;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 类描述：	持续从Queue中取出日志并写入Buffer
 */
public class QueueConsumer<E> implements Runnable {


    private LinkedBlockingQueue<E> queue;

    private LogBuffer<E> writer;

    private int flushSize;


    public QueueConsumer(LinkedBlockingQueue<E> queue, LogBuffer<E> writer, int flushSize) {
        this.queue = queue;
        this.writer = writer;
        this.flushSize = flushSize;
    }

    @Override
    public void run() {
        byte[] bt = "LinkedBlockingQueue peek is not byte[]".getBytes();

        try {
            while (true) {
                // Each element is taken from the queue, waiting while it is empty. Anything other
                // than a byte[] is written as this fixed text.
                E head = queue.take();
                byte[] loggerInfo = head instanceof byte[] ? (byte[]) head : bt;
                String log = new String(loggerInfo);
                // The third constructor argument is passed as the log type, not as a size.
                writer.append(log, flushSize);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
