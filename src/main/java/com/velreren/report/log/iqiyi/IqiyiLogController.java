/*
 * Buffers application log text as bytes in a queue that a background executor writes out as log
 * type 2, and reads that log back between banner lines. When enabled, setQueueType must run before
 * write, clear or getLogContent. It builds the QueueManager, a LogWriter over the same queue and a
 * CircularExecutor or LinkedQueueExecutor, then starts the executor. When disabled, every method
 * returns at once except getLogContent, which returns a fixed notice inside the banners.
 */
package com.velreren.report.log.iqiyi;

import android.util.Log;

import com.velreren.report.log.LogManager;
import com.velreren.report.log.queue.LogExecutor;
import com.velreren.report.log.queue.circular.CircularExecutor;
import com.velreren.report.log.queuefactory.QueueManager;
import com.velreren.report.log.linkedexecutor.LinkedQueueExecutor;
import com.velreren.report.log.queue.writer.LogWriter;

import java.util.concurrent.LinkedBlockingQueue;

public class IqiyiLogController {

    private boolean enabled = false;
    private LogManager.LogQueueType queueType;
    private QueueManager<byte[]> queueManager;
    private LinkedBlockingQueue<byte[]> queue;
    private LogWriter<byte[]> logWriter;
    private LogExecutor executor;
    /**
     * Only a CIRCULAR queue honours this bound, by evicting its oldest entries; QueueManager
     * builds a LINKED queue unbounded.
     */
    private int capacity = 7000;

    public IqiyiLogController(boolean enabled) {
        this.enabled = enabled;
    }

    public void setQueueType(LogManager.LogQueueType iqiyiLogQueueType) {
        if (!enabled) {
            return;
        }

        Log.v("LogRercord/IqiyiLogController", "iqiyiQueueType is = " + iqiyiLogQueueType);
        this.queueType = iqiyiLogQueueType;
        queueManager = new QueueManager<byte[]>(queueType, capacity);
        queue = queueManager.getQueue();
        logWriter = new LogWriter<byte[]>(queue);

        // Only CIRCULAR and LINKED assign an executor here.
        switch (queueType) {
            case CIRCULAR:
                executor = new CircularExecutor<byte[]>(queue, logWriter);
                break;
            case LINKED:
                executor = new LinkedQueueExecutor<byte[]>(queue, logWriter);
                break;

        }

        Log.v("LogRercord/IqiyiLogController", "IqiyiLogController mQueueExcutor init()");
        executor.start();
    }

    public void write(String content) {
        if (!enabled) {
            return;
        }
        // Encoded with the platform default charset, which matches the new String(buffer) decoding
        // in QueueDrainTask.
        byte[] buffer = content.getBytes();
        queueManager.put(buffer);

    }

    /**
     * isAutoAttach is not used; the executor is always flushed with false.
     */
    public synchronized void clear(boolean isAutoAttach) {
        if (!enabled) {
            return;
        }
        // 2 is the iqiyi log type
        executor.flush(2, false);
    }

    /**
     * Under the same lock as clear, so a read does not interleave with a flush from clear.
     */
    public synchronized String getLogContent() {
        StringBuffer sb = new StringBuffer();
        String strLog = "";

        if (enabled) {
            strLog = executor.getLogContent(2, false);
        } else {
            strLog = " iqiyiLogRecordreport is not open";
        }
        sb.append("*************************LogRecord Iqiyi Log Begin*************************\n")
                .append(strLog)
                .append("*************************Iqiyi Log End*************************\n");

        return sb.toString();
    }

}
