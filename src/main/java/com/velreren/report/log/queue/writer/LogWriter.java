/*
 * Appends lines of type E, taken from a blocking queue, as text lines to the record file for a log
 * type. drain moves only what is queued at that moment. write is synchronized, so lines from
 * parallel calls do not interleave.
 */
package com.velreren.report.log.queue.writer;

import com.velreren.report.log.LogManager;
import com.velreren.report.utils.LogFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/** Appends log lines to the record file of their log type. */
public class LogWriter<E> {
    private final LinkedBlockingQueue<E> queue;

    public LogWriter(LinkedBlockingQueue<E> queue) {
        this.queue = queue;
    }

    public synchronized void write(String content, int logType) {
        File file = LogFileUtils.getRecordFile(LogManager.getInstance().getContext(), logType);
        if (file == null) {
            return;
        }
        // Opens the file in append mode for each line, and try-with-resources closes it even on
        // failure. On an IOException the error is printed and that line is not written.
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(content.getBytes());
            out.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Writes what the queue holds now. */
    public void drain(int logType) {
        List<E> lines = new ArrayList<>();
        // drainTo moves everything queued in one step. Lines added meanwhile wait for the next
        // drain, and no line is written twice.
        queue.drainTo(lines);
        for (E line : lines) {
            // byte[] lines are decoded with the platform default charset. Any other element is
            // written as its String.valueOf text.
            write(line instanceof byte[] ? new String((byte[]) line) : String.valueOf(line), logType);
        }
    }
}
