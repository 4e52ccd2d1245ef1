/*
 * A LinkedBlockingQueue whose put discards the oldest entries to stay within a fixed count.
 */
package com.velreren.reportold.log.queue.factory.circular;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 类描述：	环形Queue，容量满时丢弃最早的元素
 */
public class CircularBlockingQueue<E> extends LinkedBlockingQueue<E> {

    private int capacity;

    public CircularBlockingQueue(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public void put(E e) {
        try {
            // With capacity 7000 and 7000 entries, one head entry is polled and the new one added,
            // leaving 7000.
            while (size() >= capacity) {
                super.poll();
            }
            super.put(e);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }

}
