/*
 * Runs feedback and tracker report submissions on one background thread. Each upload request first
 * sends a form through FeedbackSender or TrackerSender, and only when the result code is "A00000"
 * builds a gzip-compressed log payload. That payload is a separator-joined text header followed by
 * the log sources the UploadOption turns on, written into an in-memory buffer held in the
 * outputBuffer field. startUpload picks the sender by a type number; when the upload ends, it sets
 * the LogManager reset flag, flushes logcat on success and posts the listener callback to the main
 * thread. A feedback upload made while logcat is enabled and connected is only stored as pending,
 * and resendPending sends it later.
 */
package com.velreren.reportold;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velreren.reportold.util.StreamWriter;
import com.velreren.report.listener.IFeedbackResultListener;
import com.velreren.reportold.log.LogManager;
import com.velreren.reportold.log.logcat.util.LogcatChecker;
import com.velreren.report.log.logcat.messenger.LogcatClient;
import com.velreren.report.upload.UploadResult;
import com.velreren.report.upload.config.TrackerConfig;
import com.velreren.report.upload.config.UploadExtraInfo;
import com.velreren.report.upload.config.UploadOption;
import com.velreren.report.upload.feedback.Feedback;
import com.velreren.report.upload.feedback.FeedbackForm;
import com.velreren.report.upload.feedback.FeedbackSender;
import com.velreren.report.upload.feedback.IFeedbackCallback;
import com.velreren.report.upload.tracker.ITrackerCallback;
import com.velreren.report.upload.tracker.Tracker;
import com.velreren.report.upload.tracker.TrackerForm;
import com.velreren.report.upload.tracker.TrackerSender;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

public class PingBackHelper {


    /**
     * Created when the class loads, so getInstance normally returns this object without taking its
     * null branch.
     */
    private static PingBackHelper instance = new PingBackHelper();

    /**
     * A fixed pool of one thread runs submitted tasks one at a time, in submission order, so the
     * bodies of the request methods never overlap each other. Each public request method returns
     * without doing anything if this field is null.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1, new ThreadFactory() {

        private AtomicInteger counter = new AtomicInteger(0);
        @Override
        public Thread newThread(Runnable runnable) {
            // The first thread is named "Tracker1/1"; the counter only moves past 1 if the pool
            // has to create a replacement thread.
            String name = "Tracker" + counter.incrementAndGet() + "/" + 1;
            return new Thread(runnable, name);
        }
    });
    /**
     * Each payload build replaces this with a new buffer, and startUpload receives it together
     * with the gzip stream that wraps it.
     */
    ByteArrayOutputStream outputBuffer;
    /**
     * This field and the next three hold the request stored by setPending, which resendPending
     * reads back.
     */
    Feedback pendingFeedback;
    UploadExtraInfo extraInfo;
    UploadOption uploadOption;
    IFeedbackResultListener resultListener;

    /**
     * The static field is recreated here only if it has been set to null; the check takes no lock.
     */
    public static PingBackHelper getInstance() {
        if(instance == null) {
            instance = new PingBackHelper();
        }

        return instance;
    }

    /**
     * The whole request runs as one task on the worker thread. A failure before the upload stage
     * reaches the listener on that thread; upload-stage outcomes arrive through startUpload.
     */
    public void uploadFeedback(final UploadExtraInfo extraInfo,
                               final UploadOption uploadOption,
                               final Feedback feedback,
                               final IFeedbackResultListener listener) {
        if(executor == null) {
            return ;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // With logcat enabled and connected, nothing is sent and the listener gets no call
                // on this branch: the request is stored and the connection dropped, and a later
                // resendPending call performs the send.
                if(LogManager.getInstance().isLogcatEnabled() && LogManager.getInstance().isLogcatConnected()) {
                    setPending(extraInfo, uploadOption, feedback, listener);
                    LogManager.getInstance().disconnectLogcat();
                } else {
                    // On this branch logcat is connected first, and the form send and payload
                    // upload follow in the same task.
                    LogManager.getInstance().connectLogcat();
                    FeedbackForm form = FeedbackSender.getInstance().getForm(feedback);
                    UploadResult result = FeedbackSender.getInstance().sendFeedbackForm(form);

                    // A failing result uploads nothing; a set listener gets the failed callback.
                    if(!result.getCode().equals("A00000")) {
                        if(listener != null) {
                            listener.sendReportFailed(result.getCode());
                        }
                    } else {
                        Log.v("LogRecord/LogRecordSender", "updateFeedbackContent");
                        try {
                            // The "".equals check comes first, so a null value doesn't throw; an
                            // empty or a null CDN value is replaced with the one from
                            // FeedbackSender.
                            if ("".equals(extraInfo.getCDNInfo()) || extraInfo.getCDNInfo() == null) {
                                extraInfo.setCDNInfo(FeedbackSender.getInstance().getCDNInfo());
                            }
                            final StringBuilder headerBuilder = new StringBuilder();
                            outputBuffer = new ByteArrayOutputStream();
                            OutputStream outputStream = new GZIPOutputStream(outputBuffer);
                            // For a result id of 42 the header becomes "42&=fb=&speed_test&=fb=&"
                            // followed by the text of extraInfo.toString().
                            headerBuilder.append(result.getId())
                                    .append("&=fb=&")
                                    .append("speed_test")
                                    .append("&=fb=&");
                            StreamWriter.write(headerBuilder.append(extraInfo.toString()).toString(), outputStream);
                            // The enabled sources are written after the header in a fixed order:
                            // this buffer, then logcat, then trace; a disabled source is skipped.
                            if (uploadOption.isUploadIqiyiBuffer()) {
                                Log.i("LogRecord/LogRecordSender", "writeIqiyiLogToOutputStream ");
                                LogManager.getInstance().writeIqiyiBuffer(outputStream);
                            }
                            if (uploadOption.isUploadLogcat()) {
                                Log.i("LogRecord/LogRecordSender", "writeLogcatToOutputStream ");
                                LogManager.getInstance().writeLogcat(outputStream);
                            }
                            if (uploadOption.isUploadTrace()) {
                                Log.i("LogRecord/LogRecordSender", "writeTraceFileToOutputStream ");
                                LogManager.getInstance().writeTrace(outputStream);
                            }
                            // StreamWriter.writeFile is called with the logcat path after the
                            // payload is written and before the upload starts.
                            StreamWriter.writeFile(LogManager.getInstance().getLogcatPath());
                            // Type 1 routes the upload through FeedbackSender. The gzip stream has
                            // not been closed at this point, so the sender gets both the stream
                            // and its backing buffer.
                            startUpload(result, listener, uploadOption, outputStream, outputBuffer, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            resetState();
                            if (listener != null) {
                                listener.sendReportFailed(e.toString());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Only overwrites the four fields, so a second call before resendPending replaces the first
     * stored request.
     */
    public void setPending(final UploadExtraInfo extraInfo,
                           final UploadOption uploadOption,
                           final Feedback feedback,
                           final IFeedbackResultListener listener){
        this.extraInfo = extraInfo;
        this.uploadOption = uploadOption;
        this.pendingFeedback = feedback;
        this.resultListener = listener;
    }

    /**
     * Sends the stored request through the same form-then-payload steps as uploadFeedback. It does
     * not check or connect logcat, and its exception branch does not call resetState.
     */
    public void resendPending() {
        if(executor == null) {
            return ;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Snapshot of the pending request
                final UploadExtraInfo extraInfo = PingBackHelper.this.extraInfo;
                final UploadOption uploadOption = PingBackHelper.this.uploadOption;
                final Feedback pendingFeedback = PingBackHelper.this.pendingFeedback;
                final IFeedbackResultListener resultListener = PingBackHelper.this.resultListener;

                // The snapshot is read inside the task, so it sees what an earlier task stored
                // through setPending, because the single thread runs tasks in order.
                FeedbackForm form = FeedbackSender.getInstance().getForm(pendingFeedback);
                UploadResult result = FeedbackSender.getInstance().sendFeedbackForm(form);

                // A failing result uploads nothing; a set listener gets the failed callback.
                if(!result.getCode().equals("A00000")) {
                    if(resultListener != null) {
                        resultListener.sendReportFailed(result.getCode());
                    }
                } else {
                    Log.v("LogRecord/LogRecordSender", "updateFeedbackContent");
                    try {
                        if ("".equals(extraInfo.getCDNInfo()) || extraInfo.getCDNInfo() == null) {
                            extraInfo.setCDNInfo(FeedbackSender.getInstance().getCDNInfo());
                        }
                        final StringBuilder headerBuilder = new StringBuilder();
                        outputBuffer = new ByteArrayOutputStream();
                        OutputStream outputStream = new GZIPOutputStream(outputBuffer);
                        // Uses the same header layout as uploadFeedback: result id, "speed_test"
                        // and the extras, separated by "&=fb=&".
                        headerBuilder.append(result.getId())
                                .append("&=fb=&")
                                .append("speed_test")
                                .append("&=fb=&");
                        StreamWriter.write(headerBuilder.append(extraInfo.toString()).toString(), outputStream);
                        if (uploadOption.isUploadIqiyiBuffer()) {
                            Log.i("LogRecord/LogRecordSender", "writeIqiyiLogToOutputStream ");
                            LogManager.getInstance().writeIqiyiBuffer(outputStream);
                        }
                        if (uploadOption.isUploadLogcat()) {
                            Log.i("LogRecord/LogRecordSender", "writeLogcatToOutputStream ");
                            LogManager.getInstance().writeLogcat(outputStream);
                        }
                        if (uploadOption.isUploadTrace()) {
                            Log.i("LogRecord/LogRecordSender", "writeTraceFileToOutputStream ");
                            LogManager.getInstance().writeTrace(outputStream);
                        }
                        StreamWriter.writeFile(LogManager.getInstance().getLogcatPath());
                        // The upload reports to the stored listener rather than to a
                        // caller-supplied one.
                        startUpload(result, resultListener, uploadOption, outputStream, outputBuffer, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (resultListener != null) {
                            resultListener.sendReportFailed(e.toString());
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends only the form, with no log payload. The listener is called directly on the worker
     * thread: with the report id and URL on "A00000", and with the result code as the failure text
     * otherwise.
     */
    public void sendFeedback(final Feedback feedback,
                             final IFeedbackResultListener listener) {
        if(executor == null) {
            return ;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                FeedbackForm form = FeedbackSender.getInstance().getForm(feedback);
                UploadResult result = FeedbackSender.getInstance().sendFeedbackForm(form);
                if(listener != null) {
                    if(!result.getCode().equals("A00000")) {
                        listener.sendReportFailed(result.getCode());
                    } else {
                        listener.sendReportSuccess(result.getReportId(), result.getUrl());
                    }
                }
            }
        });
    }

    /**
     * Unlike the feedback path, the CDN info is not filled in here.
     */
    public void uploadTracker(final UploadExtraInfo extraInfo,
                              final UploadOption uploadOption,
                              final Tracker tracker,
                              final IFeedbackResultListener listener) {
        if(executor == null) {
            return ;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // This follows the same form-then-payload flow as the feedback upload but through
                // TrackerSender, and it neither checks nor reconnects logcat.
                TrackerForm form = TrackerSender.getInstance().getForm(tracker);
                UploadResult result = TrackerSender.getInstance().sendTrackerForm(form);

                // A failing result uploads nothing; a set listener gets the failed callback.
                if(!result.getCode().equals("A00000")) {
                    if(listener != null) {
                        listener.sendReportFailed(result.getCode());
                    }
                    return;
                }
                try {
                    StringBuilder headerBuilder = new StringBuilder();
                    outputBuffer = new ByteArrayOutputStream();
                    OutputStream ostream = new GZIPOutputStream(outputBuffer);
                    // With a business type B and result id 42 the header reads
                    // "B&=naja=&42&=naja=&log_content&=naja=&" followed by the extras text.
                    headerBuilder
                            .append(TrackerConfig._BIZTYPE)
                            .append("&=naja=&")
                            .append(result.getId())
                            .append("&=naja=&")
                            .append("log_content")
                            .append("&=naja=&")
                            .append(extraInfo.toString());
                    StreamWriter.write(headerBuilder.toString(), ostream);
                    // The sources are written in the same order as on the feedback path: this
                    // buffer, then logcat, then trace.
                    if (uploadOption.isUploadIqiyiBuffer()) {
                        LogManager.getInstance().writeIqiyiBuffer(ostream);
                    }
                    if (uploadOption.isUploadLogcat()) {
                        LogManager.getInstance().writeLogcat(ostream);
                    }
                    if (uploadOption.isUploadTrace()) {
                        LogManager.getInstance().writeTrace(ostream);
                    }

                    // Type 2 routes the upload through TrackerSender; unlike the feedback paths,
                    // StreamWriter.writeFile is not called before it.
                    startUpload(result, listener, uploadOption, ostream, outputBuffer, 2);
                } catch (Exception e) {
                    // This exception branch reports e.toString() on the worker thread without
                    // calling resetState.
                    e.printStackTrace();
                    if (listener != null) {
                        listener.sendReportFailed(e.toString());
                    }
                }
            }
        });
    }

    /**
     * The tracker counterpart of sendFeedback: the form only, with the listener called on the
     * worker thread.
     */
    public void sendTracker(final Tracker tracker,
                            final IFeedbackResultListener listener) {
        if(executor == null) {
            return ;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                TrackerForm form = TrackerSender.getInstance().getForm(tracker);
                UploadResult result = TrackerSender.getInstance().sendTrackerForm(form);
                if(listener != null) {
                    if(!result.getCode().equals("A00000")) {
                        listener.sendReportFailed(result.getCode());
                    } else {
                        listener.sendReportSuccess(result.getReportId(), result.getUrl());
                    }
                }
            }
        });
    }

    /**
     * Uploads a caller-supplied file in place of the log sources, using the tracker form and the
     * type 2 upload.
     */
    public void uploadTrackerFile(final Tracker tracker,
                                  final File file,
                                  final UploadExtraInfo extraInfo,
                                  final UploadOption uploadOption,
                                  final IFeedbackResultListener listener) {
        if(executor == null) {
            return ;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                TrackerForm form = TrackerSender.getInstance().getForm(tracker);
                UploadResult result = TrackerSender.getInstance().sendTrackerForm(form);

                // A failing result uploads nothing; a set listener gets the failed callback.
                if(!result.getCode().equals("A00000")) {
                    if(listener != null) {
                        listener.sendReportFailed(result.getCode());
                    }
                    return;
                }
                try {

                    StringBuilder headerBuilder = new StringBuilder();
                    outputBuffer = new ByteArrayOutputStream();
                    OutputStream ostream = new GZIPOutputStream(outputBuffer);
                    headerBuilder
                            .append(TrackerConfig._BIZTYPE)
                            .append("&=naja=&")
                            .append(result.getId())
                            .append("&=naja=&")
                            .append("log_content")
                            .append("&=naja=&");
                    // The header and the extras are written separately, but the bytes come out in
                    // the same order as uploadTracker's single header string, with the file
                    // contents after them.
                    StreamWriter.write(headerBuilder.toString(), ostream);
                    StreamWriter.write(extraInfo.toString(), ostream);
                    // The UploadOption sources are not written here; uploadOption is only passed
                    // on to startUpload.
                    StreamWriter.write(new FileInputStream(file), ostream);
                    startUpload(result, listener, uploadOption, ostream, outputBuffer, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.sendReportFailed(e.toString());
                    }
                }
            }
        });
    }

    public void flushLogs(UploadOption uploadOption) {
        // Nothing happens when LogcatChecker reports the logcat path empty.
        if(!LogcatChecker.isEmpty(LogManager.getInstance().getLogcatPath())) {
            if(LogManager.getInstance().isLogcatEnabled() && LogManager.getInstance().isLogcatConnected()) {
                // With a live logcat connection the client is asked to clear its queue; otherwise
                // LogManager flushes logcat itself.
                LogcatClient.getInstance().sendClearQueue();
            } else {
                LogManager.getInstance().flushLogcat();
            }
        }
    }

    // type 2 uploads through the tracker sender, type 1 through the feedback sender
    final void startUpload(final UploadResult result, final IFeedbackResultListener listener, final UploadOption uploadOption,
                           OutputStream stream, final OutputStream outputBuffer, final int type){
        // Only types 1 and 2 have a branch; any other type starts no upload, and the listener is
        // never called.
        Log.v("LogRecord/LogcatRecordingService", "Has go into uploadlog");
        if(type == 2) {
            TrackerSender.getInstance().update(stream, outputBuffer, new ITrackerCallback() {
                @Override
                public void onSuccess(final String response) {
                    // On success the reset flag is set and logcat flushed before the listener is
                    // notified.
                    resetState();
                    Log.v("LogRecord/LogRecordSender"," SUCCESS");
                    flushLogs(uploadOption);
                    // The report id and its URL come from the earlier form result, not from the
                    // log upload's response.
                    final String reportId = result.getReportId();
                    // Upload-stage callbacks are posted to the main looper, so the listener runs
                    // on the main thread here, unlike the earlier failures on the worker thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.sendReportSuccess(reportId, result.getUrl());
                            }
                        }
                    });
                }

                @Override
                public void onFail(String errorStr) {
                    // Failure also sets the reset flag but does not flush logs.
                    resetState();
                    Log.v("LogRecord/LogRecordSender", " Fail and Fail code is " + errorStr);
                    final String error;
                    // A null error is mapped to "" so the listener never receives null failure
                    // text.
                    if(errorStr == null) {
                        error = "";
                    } else {
                        error = errorStr;
                    }

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.sendReportFailed(error);
                            }
                        }
                    });

                }
            });
        }
        else if(type == 1) {
            // Transfer data
            FeedbackSender.getInstance().update(stream, outputBuffer, new IFeedbackCallback() {
                // This branch mirrors the tracker callbacks: reset, flush on success, then a
                // main-thread listener call.
                @Override
                public void onSuccess(final String response) {
                    resetState();
                    Log.v("LogRecord/LogRecordSender"," SUCCESS");
                    flushLogs(uploadOption);
                    // The report id and URL come from the form result, not from the upload
                    // response.
                    final String reportId = result.getReportId();
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.sendReportSuccess(reportId, result.getUrl());
                            }
                        }
                    });
                }

                @Override
                public void onFail(String errorStr) {
                    resetState();
                    Log.v("LogRecord/LogRecordSender", " Fail and Fail code is " + errorStr);
                    final String error;
                    // As on the tracker branch, a null error reaches the listener as "".
                    if(errorStr == null) {
                        error = "";
                    } else {
                        error = errorStr;
                    }

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.sendReportFailed(error);
                            }
                        }
                    });

                }
            });
        }
    }
    /**
     * Sets the LogManager reset flag to true; every upload-stage outcome calls it, as does the
     * exception branch of uploadFeedback.
     */
    public void resetState(){
        Log.v("LogRecord/LogRecordSender", "resetValue");
        LogManager.getInstance().setResetFlag(true);
    }
}
