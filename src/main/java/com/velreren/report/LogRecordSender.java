package com.velreren.report;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velreren.report.listener.IFeedbackResultListener;
import com.velreren.report.log.LogManager;
import com.velreren.report.log.logcat.helper.ServiceHelper;
import com.velreren.report.log.logcat.messenger.LogcatClient;
import com.velreren.report.upload.UploadResult;
import com.velreren.report.upload.config.TrackerConfig;
import com.velreren.report.upload.config.UploadExtraInfo;
import com.velreren.report.upload.config.UploadOption;
import com.velreren.report.upload.feedback.Feedback;
import com.velreren.report.upload.feedback.FeedbackForm;
import com.velreren.report.upload.feedback.FeedbackSender;
import com.velreren.report.upload.tracker.Tracker;
import com.velreren.report.upload.tracker.TrackerSender;
import com.velreren.report.util.StreamHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

public class LogRecordSender
{
  UploadExtraInfo extraInfo;
  IFeedbackResultListener listener;
  ByteArrayOutputStream outputBuffer;
  Feedback feedback;
  /**
   * A single worker thread runs every send one at a time, in the order it was submitted.
   */
  private ExecutorService executor = Executors.newFixedThreadPool(1, runnable -> new Thread(runnable));
  UploadOption uploadOption;

  private static LogRecordSender instance = new LogRecordSender();

  public static LogRecordSender getInstance()
  {
    if (instance == null) {
      instance = new LogRecordSender();
    }
    return instance;
  }

  public void submitFeedback(final UploadExtraInfo extraInfo, final UploadOption uploadOption, final Feedback feedback, final IFeedbackResultListener listener)
  {
    if (this.executor != null)
      this.executor.execute(() -> sendFeedbackWithLog(extraInfo, uploadOption, feedback, listener));
  }

  public void saveParams(UploadExtraInfo extraInfo, UploadOption uploadOption, Feedback feedback, IFeedbackResultListener listener)
  {
    this.extraInfo = extraInfo;
    this.uploadOption = uploadOption;
    this.feedback = feedback;
    this.listener = listener;
  }

  /**
   * The task reads the saved fields when it runs, not when it is queued. A saveParams call made
   * before the task starts changes what gets sent.
   */
  public void sendSavedFeedback()
  {
    if (this.executor != null)
      this.executor.execute(() -> sendFeedbackWithLog(this.extraInfo, this.uploadOption, this.feedback, this.listener));
  }

  public void sendFeedback(final Feedback feedback, final IFeedbackResultListener listener)
  {
    if (this.executor != null)
      this.executor.execute(() -> {
        FeedbackForm form = FeedbackSender.getInstance().getForm(feedback);
        UploadResult result = FeedbackSender.getInstance().sendFeedbackForm(form);
        // Only the "A00000" result code counts as success. Any other code, null included, is
        // reported as a failure.
        if ("A00000".equals(result.getCode())) {
          notifySuccess(result.getCode(), result.getId(), listener);
        }
        else
          notifyFailed(result.getCode(), listener);
      });
  }

  /**
   * This is a two-step send. The tracker record goes first, and the logs are uploaded only after
   * it succeeds, tagged with the id it returned.
   */
  public void sendTrackerLog(final UploadExtraInfo extraInfo, final UploadOption uploadOption, final Tracker tracker, final IFeedbackResultListener listener)
  {
    if (this.executor != null)
      this.executor.execute(() -> {
        UploadResult result = TrackerSender.getInstance().sendTracker(tracker);
        if ("A00000".equals(result.getCode())) {
          uploadTrackerLog(result, extraInfo, uploadOption, listener);
        }
        else
          notifyFailed(result.getCode(), listener);
      });
  }

  public void sendTracker(final Tracker tracker, final IFeedbackResultListener listener)
  {
    if (this.executor != null)
      this.executor.execute(() -> {
        UploadResult result = TrackerSender.getInstance().sendTracker(tracker);
        if ("A00000".equals(result.getCode())) {
          notifySuccess(result.getCode(), result.getId(), listener);
        }
        else
          notifyFailed(result.getCode(), listener);
      });
  }

  public void sendTrackerWithFile(final Tracker tracker, final File file, final UploadExtraInfo extraInfo, final UploadOption uploadOption, final IFeedbackResultListener listener)
  {
    if (this.executor != null)
      this.executor.execute(() -> {
        UploadResult result = TrackerSender.getInstance().sendTracker(tracker);
        if ("A00000".equals(result.getCode())) {
          uploadTrackerFile(result, file, extraInfo, uploadOption, listener);
        }
        else
          notifyFailed(result.getCode(), listener);
      });
  }

  public void uploadLogs(UploadOption uploadOption)
  {
    // This only acts when the service is not running. If recording is active and logcat is ready,
    // the client's queue is cleared; otherwise recording is stopped.
    if (!ServiceHelper.isServiceRunning(LogManager.getInstance().getContext())) {
      if ((LogManager.getInstance().isRecording()) && (LogManager.getInstance().isLogcatReady())) {
        LogcatClient.getInstance().sendClearQueue();
      }
      else
        LogManager.getInstance().stopRecording();
    }
  }

  // tmpMsgType: 2 uploads through the tracker sender, 1 through the feedback sender
  final void dispatchUpload(final UploadResult result, final IFeedbackResultListener listener, final UploadOption uploadOption, OutputStream gzoutputStream,  OutputStream byteArrayOutputStream , int tmpMsgType) 
  {
    Log.v("LogRecord/LogcatRecordingService", "Has go into uploadlog");
    
    if (tmpMsgType == 2) {
      TrackerSender.getInstance().update(gzoutputStream, byteArrayOutputStream, uploadSuccess -> {
        if (uploadSuccess) {
          notifySuccess(result.getCode(), result.getId(), listener);
        }
        else
          notifyFailed(result.getCode(), listener);
        // Runs after the listener has been notified, whether the upload succeeded or not.
        uploadLogs(uploadOption);
      });
    }
    else if (tmpMsgType == 1) {
      FeedbackSender.getInstance().update(gzoutputStream, byteArrayOutputStream, uploadSuccess -> {
        if (uploadSuccess) {
          notifySuccess(result.getCode(), result.getId(), listener);
        }
        else
          notifyFailed(result.getCode(), listener);
        uploadLogs(uploadOption);
      });
    }
  }

  void uploadTrackerLog(UploadResult result, UploadExtraInfo extraInfo, UploadOption uploadOption, IFeedbackResultListener listener)
  {
    try {
      StringBuilder builder = new StringBuilder();
      this.outputBuffer = new ByteArrayOutputStream();
      GZIPOutputStream gzipStream = new GZIPOutputStream(this.outputBuffer);
      // The header fields are joined by "&=naja=&" in this order: biz type, result id, the literal
      // log_content, then the extra info. The optional log sections follow in the fixed order
      // buffer, logcat, trace.
      builder.append(TrackerConfig._BIZTYPE).append("&=naja=&").append(result.getId())
          .append("&=naja=&log_content&=naja=&").append(extraInfo.toString());
      StreamHelper.writeString(builder.toString(), gzipStream);
      if (uploadOption.isUploadIqiyiBuffer()) {
        LogManager.getInstance().writeIqiyiLogToOutputStream(gzipStream);
      }
      if (uploadOption.isUploadLogcat()) {
        LogManager.getInstance().writeLogcatToOutputStream(gzipStream);
      }
      if (uploadOption.isUploadTrace()) {
        LogManager.getInstance().writeTraceFileToOutputStream(gzipStream);
      }
      // The gzip stream is handed over unfinished, together with the buffer it writes into.
      dispatchUpload(result, listener, uploadOption, gzipStream, this.outputBuffer, 2);
    }
    catch (Exception e) {
      e.printStackTrace();
      notifyFailed(result.getCode(), listener);
    }
  }

  void uploadTrackerFile(UploadResult result, File file, UploadExtraInfo extraInfo, UploadOption uploadOption, IFeedbackResultListener listener)
  {
    try {
      StringBuilder builder = new StringBuilder();
      this.outputBuffer = new ByteArrayOutputStream();
      GZIPOutputStream gzipStream = new GZIPOutputStream(this.outputBuffer);
      builder.append(TrackerConfig._BIZTYPE).append("&=naja=&").append(result.getId())
          .append("&=naja=&log_content&=naja=&");
      StreamHelper.writeString(builder.toString(), gzipStream);
      StreamHelper.writeString(extraInfo.toString(), gzipStream);
      StreamHelper.writeStream(new FileInputStream(file), gzipStream);
      dispatchUpload(result, listener, uploadOption, gzipStream, this.outputBuffer, 2);
    }
    catch (Exception e) {
      e.printStackTrace();
      notifyFailed(result.getCode(), listener);
    }
  }

  void sendFeedbackWithLog(UploadExtraInfo extraInfo, UploadOption uploadOption, Feedback feedback, IFeedbackResultListener listener)
  {
    FeedbackForm form = FeedbackSender.getInstance().getForm(feedback);
    UploadResult result = FeedbackSender.getInstance().sendFeedbackForm(form);
    // This failure callback runs on the executor thread, unlike notifyFailed, which posts to the
    // main looper.
    if (!"A00000".equals(result.getCode())) {
      if (listener != null)
        listener.sendReportFailed(result.getCode());
    }
    else {
      Log.v("LogRecord/LogRecordSender", "updateFeedbackContent");
      try {
        // A null or empty CDN info is filled from the feedback sender before it is serialised.
        if (extraInfo.getCDNInfo() == null || extraInfo.getCDNInfo().length() == 0) {
          extraInfo.setCDNInfo(FeedbackSender.getInstance().getCDNInfo());
        }
        StringBuilder builder = new StringBuilder();
        this.outputBuffer = new ByteArrayOutputStream();
        GZIPOutputStream gzipStream = new GZIPOutputStream(this.outputBuffer);
        // The feedback header uses "&=fb=&" as its separator: result id, the literal speed_test,
        // then the extra info.
        builder.append(result.getId()).append("&=fb=&speed_test&=fb=&");
        StreamHelper.writeString(builder.append(extraInfo.toString()).toString(), gzipStream);
        if (uploadOption.isUploadIqiyiBuffer()) {
          Log.i("LogRecord/LogRecordSender", "writeIqiyiLogToOutputStream ");
          LogManager.getInstance().writeIqiyiLogToOutputStream(gzipStream);
        }
        if (uploadOption.isUploadLogcat()) {
          Log.i("LogRecord/LogRecordSender", "writeLogcatToOutputStream ");
          LogManager.getInstance().writeLogcatToOutputStream(gzipStream);
        }
        if (uploadOption.isUploadTrace()) {
          Log.i("LogRecord/LogRecordSender", "writeTraceFileToOutputStream ");
          LogManager.getInstance().writeTraceFileToOutputStream(gzipStream);
        }
        // Called after all sections are written and before the upload is dispatched.
        StreamHelper.finishWriting(LogManager.getInstance().getContext());
        dispatchUpload(result, listener, uploadOption, gzipStream, this.outputBuffer, 1);
      }
      catch (Exception e) {
        e.printStackTrace();
        notifyFailed(result.getCode(), listener);
      }
    }
  }

  static void notifyFailed(String code, final IFeedbackResultListener listener)
  {
    // A null code is turned into an empty string, so the listener never receives null.
    final String errorCode = code == null ? "" : code;
    // Listener callbacks always run on the main thread. The null check happens there, at delivery
    // time.
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener != null)
        listener.sendReportFailed(errorCode);
    });
  }

  static void notifySuccess(final String code, final String id, final IFeedbackResultListener listener)
  {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener != null)
        listener.sendReportSuccess(code, id);
    });
  }

  public void reset()
  {
    Log.v("LogRecord/LogRecordSender", "resetValue");
    // Only sets the reset flag on LogManager; nothing is sent from here.
    LogManager.getInstance().setReset(true);
  }
}
