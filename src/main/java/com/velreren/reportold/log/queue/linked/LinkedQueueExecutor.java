/*
 * Drains a shared queue into a LogBuffer in the background and reads the written file back on
 * request. The constructor creates a single-thread executor, and init starts a QueueConsumer on
 * it. The consumer appends each entry it takes to the buffer, which writes to the file when full.
 * flush pushes whatever is buffered to StreamWriter. getLog flushes first so that the file
 * includes recent lines.
 */
package com.velreren.reportold.log.queue.linked;

import android.content.Context;
import android.util.Log;

import com.velreren.report.setting.LogRecordSetting;
import com.velreren.reportold.util.StreamWriter;
import com.velreren.reportold.log.LogManager;
import com.velreren.reportold.log.queue.QueueExecutor;
import com.velreren.reportold.log.queue.buffer.LogBuffer;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 类描述：	链式Queue执行类，由消费线程从Queue中取出日志文件写入本地磁盘文件中
 */
public class LinkedQueueExecutor<E> implements QueueExecutor {

    private LinkedBlockingQueue<E> queue;

    private LogBuffer<E> buffer;

    private Context context;

    private ExecutorService executor;

    private Runnable consumer;

    public LinkedQueueExecutor(LinkedBlockingQueue<E> queue, LogBuffer<E> queueBuffer) {
        this.queue = queue;
        this.buffer = queueBuffer;
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * 开启用于消费Queue数据的线程，从Queue中获取数据后Buffer写入本地磁盘文件
     */
    @Override
    public void init() {
        // The consumer passes 2 as the type on every append, which matches the type that getLog
        // reads from.
        consumer = new QueueConsumer<E>(queue, buffer, 2);
        // The context is assigned only here, so getLog needs init to have run first.
        context = LogManager.getInstance().getContext();
        Log.v("LogRecord/LinkedQueueExcutor", "LinkedQueueExcutor init()");

        executor.execute(consumer);

    }


    @Override
    public void flush(int queueType, boolean isMachineRoot) {
        buffer.flush(queueType);
    }


    @Override
    public String getLog(int queueType, boolean isMachineRoot) {
        flush(queueType,isMachineRoot);
        File flie = StreamWriter.getLogFile(context,
                2);
        String log = "";
        if (flie != null && flie.exists()) {
            // Reading is capped at the maximum size returned by LogRecordSetting for this context.
            log = StreamWriter.readLog(flie,
                    LogRecordSetting.getIqiyiUploadRecordMaxSize(context), 1);
        }
        return log;
    }

}
