/*
 * Caps a LinkedBlockingQueue at capacity elements by polling the oldest ones off before each put;
 * with capacity 3 holding a, b and c, putting d leaves b, c and d.
 */
package com.velreren.report.log.queuefactory.circular;

import java.util.concurrent.LinkedBlockingQueue;

public class CircularBlockingQueue<E> extends LinkedBlockingQueue<E> {
    private int capacity;

    public CircularBlockingQueue(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public void put(E e) {
        try {
            // Only put enforces the cap; the inherited offer and add do not check it.
            while (size() >= capacity) {
                poll();
            }
            super.put(e);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }


    }

}
