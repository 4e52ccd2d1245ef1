/*
 * The LogExecutor for circular mode. start does nothing, and flush writes whatever the LogWriter's
 * queue holds at that moment to the record file. getLogContent flushes first and then reads that
 * file back, so lines are stored only when flushed.
 */
package com.velreren.report.log.queue.circular;

import com.velreren.report.log.LogManager;
import com.velreren.report.log.queue.LogExecutor;
import com.velreren.report.log.queue.writer.LogWriter;
import com.velreren.report.setting.LogRecordSetting;
import com.velreren.report.utils.LogFileUtils;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;

/** Keeps the newest lines in the circular queue and writes them out only when flushed. */
public class CircularExecutor<E> implements LogExecutor {
    private final LinkedBlockingQueue<E> queue;
    private final LogWriter<E> logWriter;

    public CircularExecutor(LinkedBlockingQueue<E> queue, LogWriter<E> logWriter) {
        this.queue = queue;
        this.logWriter = logWriter;
    }

    @Override
    public void start() {
    }

    @Override
    public void flush(int logType, boolean isAutoAttach) {
        logWriter.drain(logType);
    }

    @Override
    public String getLogContent(int logType, boolean isAutoAttach) {
        // Flushing first makes lines that are still queued appear in the returned text.
        flush(logType, isAutoAttach);
        File file = LogFileUtils.getRecordFile(LogManager.getInstance().getContext(), logType);
        // A null file or a file not yet written gives an empty string instead of an error.
        if (file == null || !file.exists()) {
            return "";
        }
        // The amount read is capped by the upload maximum size from LogRecordSetting.
        return LogFileUtils.readFileContent(file, LogRecordSetting.getIqiyiUploadRecordMaxSize(LogManager.getInstance().getContext()), 1);
    }
}
