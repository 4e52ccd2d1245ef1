/*
 * Collects log lines as text and hands them to StreamWriter for writing to a file once enough has
 * built up. append adds each line plus a newline and flushes when the text reaches the size limit.
 * Executors can also call flush directly. The context is taken from LogManager when the buffer is
 * built.
 */
package com.velreren.reportold.log.queue.buffer;

import android.content.Context;

import com.velreren.reportold.log.LogManager;
import com.velreren.reportold.util.StreamWriter;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 描述:	Buffer类，负责Buffer的输入和输出。
 * Buffer是作为桥梁，负责把InMemoryQueue的数据经缓存后输出到本地磁盘文件中，采用了BufferedWriter的模式
 * 当Buffer达到本身容量时，进行Buffer刷新。
 */
public class LogBuffer<E> {

    /**
     * 从Queue中获取到的日志文件
     */
    protected LinkedBlockingQueue<E> queue;

    /**
     * 缓冲区
     */
    protected StringBuffer buffer;

    private Context context;

    public boolean isFull() {
        // Example: 10200 characters plus a 50-character line and its newline gives 10251, which
        // reaches the 10240 limit and triggers a flush.
        if (buffer.length() >= 10240L) {
            return true;
        }
        return false;
    }

    public LogBuffer(LinkedBlockingQueue<E> queue) {
        this.queue = queue;
        buffer = new StringBuffer();
        context = LogManager.getInstance().getContext();
    }


    /**
     * 向StringBuffer中添加内容，满时会触发flush
     */
    public void append(String logContent, int queueType) {
        buffer.append(logContent);
        //日志换行
        buffer.append("\n");

        if (this.isFull()) {
            this.flush(queueType);
        }

    }


    public void flush(int queueType) {
        StreamWriter.writeToFile(context, buffer, queueType);
    }


}
