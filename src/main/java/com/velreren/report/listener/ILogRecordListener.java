package com.velreren.report.listener;

/** Hears the log recording's events. */
public interface ILogRecordListener {
    void onStartRecordShow();

    void feedbackIsNotComplete();

    void noMemoryInDisk();

    void logServiceTimeout();
}
