/*
 * Keeps one shared logging state. Each level method writes to Android's log and also to the app
 * log controller, while LogcatController collects logcat lines that LogcatRecordingService feeds
 * while recording. init must run first: until then getContext returns null and logcatController is
 * null, so logcat reads give "" and the recording service stops at once. The upload flags are
 * plain fields that callers set around an upload.
 */
package com.velreren.report.log;

import android.content.Context;
import android.util.Log;

import com.velreren.report.listener.ILogRecordListener;
import com.velreren.report.listener.holder.ListenerHolder;
import com.velreren.report.log.iqiyi.IqiyiLogController;
import com.velreren.report.log.iqiyi.utils.IqiyiLogHelper;
import com.velreren.report.log.logcat.LogcatController;
import com.velreren.report.log.logcat.helper.ServiceHelper;
import com.velreren.report.log.logcat.messenger.LogcatClient;
import com.velreren.report.trace.TraceReader;
import com.velreren.report.util.StreamHelper;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The log record's state: the app log buffer (IqiyiLogController), the logcat recording
 * (LogcatController, filled by LogcatRecordingService) and the flags of recording and uploading.
 */
public final class LogManager {
    /** Which logs getLog returns. */
    public enum LogType {
        ALL,
        IQIYI,
        LOGCAT
    }

    /** How a log keeps its lines: the newest N (CIRCULAR) or all, drained to the file (LINKED). */
    public enum LogQueueType {
        CIRCULAR,
        LINKED
    }

    private static final LogManager instance = new LogManager();
    private Context context;
    /**
     * Built at construction so the level methods work before init. init replaces it with one that
     * uses the caller's record choice.
     */
    private IqiyiLogController iqiyiController = new IqiyiLogController(false);
    private LogcatController logcatController;
    private boolean recording;
    private boolean logcatConnected;
    private boolean uploading;
    private boolean lastSendComplete = true;
    private boolean reset;
    private boolean cancelSend;

    private LogManager() {
    }

    public static LogManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context, boolean connectLogcat, boolean recordIqiyi, boolean recordLogcat,
            ILogRecordListener listener) {
        // Keeps the application context so the singleton never holds on to an activity.
        this.context = context.getApplicationContext();
        iqiyiController = new IqiyiLogController(recordIqiyi);
        // The app log always keeps only its newest lines. Logcat keeps every line (LINKED) only
        // when recordLogcat is true.
        iqiyiController.setQueueType(LogQueueType.CIRCULAR);
        logcatController = new LogcatController(this.context);
        logcatController.setQueueType(recordLogcat ? LogQueueType.LINKED : LogQueueType.CIRCULAR);
        // A null listener leaves any listener registered earlier in place.
        if (listener != null) {
            ListenerHolder.getInstance().setListener(listener);
        }
        // logcatConnected only records that a connect was requested. isLogcatReady also checks the
        // client's live connection.
        if (connectLogcat) {
            LogcatClient.initialize(this.context);
            LogcatClient.getInstance().connect();
            logcatConnected = true;
        }
    }

    public Context getContext() {
        return context;
    }

    public LogcatController getLogcatController() {
        return logcatController;
    }

    /**
     * Logs the same tag, message and throwable twice: to Android's log, which logcat recording can
     * pick up, and into the app log controller.
     */
    public void verbose(String tag, String msg, Throwable tr) {
        Log.v(tag, msg, tr);
        IqiyiLogHelper.verbose(iqiyiController, tag, msg, tr);
    }

    public void debug(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
        IqiyiLogHelper.debug(iqiyiController, tag, msg, tr);
    }

    public void info(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
        IqiyiLogHelper.info(iqiyiController, tag, msg, tr);
    }

    public void warn(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
        IqiyiLogHelper.warn(iqiyiController, tag, msg, tr);
    }

    public void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
        IqiyiLogHelper.error(iqiyiController, tag, msg, tr);
    }

    /** Starts the logcat recording service; false when it cannot start (see ServiceHelper). */
    public synchronized boolean startRecord(Context context, boolean saveWithoutOpenChannel) {
        // The channel is opened only when logcat was connected in init and the caller did not ask
        // to skip it. For example, connected with saveWithoutOpenChannel false gives true. The
        // returned result becomes the recording flag.
        recording = ServiceHelper.startService(logcatConnected && !saveWithoutOpenChannel, context, false);
        return recording;
    }

    public synchronized void stopRecord(Context context, boolean saveWithoutCloseChannel) {
        stopRecording();
        // Follows the same rule: the recording messages are sent only with a connected logcat
        // client and no request to skip them.
        if (logcatConnected && !saveWithoutCloseChannel) {
            ServiceHelper.sendRecordingMessages(true, false);
        }
    }

    public synchronized void stopRecording() {
        // Can also be called on its own. Before init, context is null, so only the flag is
        // cleared.
        recording = false;
        if (context != null) {
            ServiceHelper.stopRecordingService(context);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isLogcatReady() {
        return logcatConnected && LogcatClient.getInstance().isConnected();
    }

    public boolean isLogcatConnected() {
        return logcatConnected;
    }

    public boolean isUploading() {
        return uploading;
    }

    /** Marks an upload as running. */
    public void startSending() {
        uploading = true;
        // A new upload clears any earlier cancel request.
        cancelSend = false;
    }

    /** Forgets the running upload; a saved one is sent when logcat has flushed. */
    public void resetSendState() {
        uploading = false;
        LogcatClient.getInstance().sendFlush();
    }

    public void stopUpload() {
        uploading = false;
    }

    public boolean isLastSendComplete() {
        return lastSendComplete;
    }

    public void setLastSendComplete(boolean complete) {
        lastSendComplete = complete;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
        // true also ends any upload and marks the last send complete. false only stores the flag.
        if (reset) {
            uploading = false;
            lastSendComplete = true;
        }
    }

    public void setCancelSend(boolean cancel) {
        cancelSend = cancel;
    }

    /** Writes the queued lines of both logs to their files. */
    public void flush() {
        // The app log is written out through clear with isAutoAttach false. Logcat is skipped
        // before init.
        iqiyiController.clear(false);
        if (logcatController != null) {
            logcatController.flush(false);
        }
    }

    public void clearQueue() {
        if (logcatController != null) {
            logcatController.clear();
        }
    }

    public void clear(boolean isAutoAttach) {
        iqiyiController.clear(isAutoAttach);
    }

    public String getLog(LogType type) {
        // ALL falls to default, which gives the app log followed by logcat, each read through the
        // case above.
        switch (type) {
            case IQIYI:
                return iqiyiController.getLogContent();
            case LOGCAT:
                return logcatController == null ? "" : logcatController.getLogContent();
            default:
                return getLog(LogType.IQIYI) + getLog(LogType.LOGCAT);
        }
    }

    public String getAllLogOfSize(int sizeInKB) {
        return tail(getLog(LogType.ALL), sizeInKB);
    }

    public String getLogcatOfSize(int sizeInKB) {
        return tail(getLog(LogType.LOGCAT), sizeInKB);
    }

    public String getIqiyiLogOfSize(int sizeInKB) {
        return tail(getLog(LogType.IQIYI), sizeInKB);
    }

    private static String tail(String s, int sizeInKB) {
        // Counts characters, not bytes: with 2, the last 2048 characters are kept, and shorter
        // text comes back whole.
        int max = sizeInKB * 1024;
        return s.length() <= max ? s : s.substring(s.length() - max);
    }

    public void writeIqiyiLogToOutputStream(OutputStream out) throws IOException {
        // Each writer sets uploading. stopUpload, resetSendState or setReset(true) clear it again.
        uploading = true;
        StreamHelper.writeString(getLog(LogType.IQIYI), out);
    }

    public void writeLogcatToOutputStream(OutputStream out) throws IOException {
        uploading = true;
        StreamHelper.writeString(getLog(LogType.LOGCAT), out);
    }

    public void writeTraceFileToOutputStream(OutputStream out) throws IOException {
        uploading = true;
        // The text written is the ANR trace content returned by TraceReader.
        StreamHelper.writeString(TraceReader.readAnrTraces(), out);
    }
}
