/*
 * Writes a shared, unbounded queue to disk on one background thread and reads back the resulting
 * record file. start must run first: it captures the context that getLogContent uses to find the
 * file, and it submits a QueueDrainTask that blocks on the queue for as long as it runs. flush
 * asks the LogWriter to drain the given log type. getLogContent flushes and then reads the type 2
 * record file, limited to the configured upload maximum size.
 */
package com.velreren.report.log.linkedexecutor;

import android.content.Context;
import android.util.Log;

import com.velreren.report.log.LogManager;
import com.velreren.report.log.queue.LogExecutor;
import com.velreren.report.log.queue.writer.LogWriter;
import com.velreren.report.setting.LogRecordSetting;
import com.velreren.report.utils.LogFileUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class LinkedQueueExecutor<E> implements LogExecutor {

    private LinkedBlockingQueue<E> queue;
    private LogWriter<E> logWriter;
    private ExecutorService executor;
    private Runnable consumerTask;
    private Context context;

    public LinkedQueueExecutor(LinkedBlockingQueue<E> queue, LogWriter<E> logWriter) {
        this.queue = queue;
        this.logWriter = logWriter;
        // One thread means a single consumer writes entries in queue order.
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * The drain task never returns on its own, so it holds the only executor thread.
     */
    @Override
    public void start() {
        // the drain task always writes with log type 2
        consumerTask = new QueueDrainTask<E>(queue, logWriter, 2);
        context = LogManager.getInstance().getContext();

        Log.v("LogRecord/LinkedQueueExcutor", "LinkedQueueExcutor init()");
        executor.execute(consumerTask);
    }

    @Override
    public void flush(int logType, boolean isAutoAttach) {
        logWriter.drain(logType);
    }

    @Override
    public String getLogContent(int logType, boolean isAutoAttach) {
        flush(logType, isAutoAttach);

        // the record file is always the one of log type 2
        File recordFile = LogFileUtils.getRecordFile(context, 2);
        String result = "";
        // A missing or null record file yields an empty string.
        if (recordFile != null && recordFile.exists()) {
            result = LogFileUtils.readFileContent(recordFile, LogRecordSetting.getIqiyiUploadRecordMaxSize(context), 1);
        }
        return result;
    }

}
