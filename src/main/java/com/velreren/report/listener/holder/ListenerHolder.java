/*
 * One process-wide holder of the log-record listener, which LogManager.init sets when it is given
 * a non-null listener. getListener and getRecordListener return the same field.
 */
package com.velreren.report.listener.holder;

import com.velreren.report.listener.ILogRecordListener;

/** Keeps the one log-record listener the app registered. */
public final class ListenerHolder {
    private static final ListenerHolder instance = new ListenerHolder();
    /**
     * volatile makes a set or clear on one thread visible to other threads. Copy the value into a
     * local before a null check, since clearListener may run in between.
     */
    private volatile ILogRecordListener listener;

    private ListenerHolder() {
    }

    public static ListenerHolder getInstance() {
        return instance;
    }

    public void setListener(ILogRecordListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    public ILogRecordListener getListener() {
        return listener;
    }

    public ILogRecordListener getRecordListener() {
        return listener;
    }
}
