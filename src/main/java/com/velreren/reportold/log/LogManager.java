package com.velreren.reportold.log;

import android.content.Context;

import com.velreren.report.log.logcat.messenger.LogcatClient;
import com.velreren.report.utils.LogFileUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The older log record's names for the log state; the state itself is the newer log record's
 * (report.log.LogManager), which this forwards to.
 */
public final class LogManager {
    /** How a log keeps its lines: the newest N (CIRCULAR) or all, drained to the file (LINKED). */
    public enum QueueType {
        CIRCULAR,
        LINKED
    }

    private static final LogManager instance = new LogManager();
    private final com.velreren.report.log.LogManager current = com.velreren.report.log.LogManager.getInstance();

    private LogManager() {
    }

    public static LogManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return current.getContext();
    }

    public boolean isLogcatEnabled() {
        return current.getLogcatController() != null;
    }

    public boolean isLogcatConnected() {
        return current.isLogcatConnected();
    }

    public void connectLogcat() {
        LogcatClient.getInstance().connect();
    }

    public void disconnectLogcat() {
        LogcatClient.getInstance().disconnect();
    }

    public void writeIqiyiBuffer(OutputStream out) throws IOException {
        current.writeIqiyiLogToOutputStream(out);
    }

    public void writeLogcat(OutputStream out) throws IOException {
        current.writeLogcatToOutputStream(out);
    }

    public void writeTrace(OutputStream out) throws IOException {
        current.writeTraceFileToOutputStream(out);
    }

    /** The logcat record file. */
    public String getLogcatPath() {
        File f = LogFileUtils.getRecordFile(getContext(), 0);
        return f == null ? "" : f.getPath();
    }

    public void flushLogcat() {
        current.flush();
    }

    public void flush() {
        current.flush();
    }

    public void clearQueue() {
        current.clearQueue();
    }

    public void setResetFlag(boolean reset) {
        current.setReset(reset);
    }

    /** The recorded app log, as read from its file. */
    public String getFileLog() {
        File f = LogFileUtils.getRecordFile(getContext(), 2);
        return f == null || !f.exists() ? "" : LogFileUtils.readFileContent(f, f.length(), 0);
    }
}
