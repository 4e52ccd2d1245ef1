package com.velreren.report.log.queue;

/** Moves queued log lines to the record file. */
public interface LogExecutor {
    void start();

    void flush(int logType, boolean isAutoAttach);

    String getLogContent(int logType, boolean isAutoAttach);
}
