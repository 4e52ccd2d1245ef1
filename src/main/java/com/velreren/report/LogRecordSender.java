/*
 * Sends feedback and tracker reports off the calling thread and, once the server accepts a report,
 * uploads a gzip-compressed bundle tied to the returned report id. Each public send method queues
 * its work on a one-thread executor, so jobs run one at a time in submission order. Each job first
 * posts a form and checks for the success code A00000, then either notifies the listener or builds
 * the payload and passes it to dispatchUpload. Listener calls made through notifySuccess and
 * notifyFailed run on the main looper. saveParams and sendSavedFeedback share the instance fields,
 * so saveParams must run first.
 */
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
import com.velreren.report.upload.feedback.IFeedbackCallback;
import com.velreren.report.upload.tracker.ITrackerCallback;
import com.velreren.report.upload.tracker.Tracker;
import com.velreren.report.upload.tracker.TrackerForm;
import com.velreren.report.upload.tracker.TrackerSender;
import com.velreren.report.util.StreamHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

public class LogRecordSender
{
  /**
   * These four fields plus uploadOption hold the request stored by saveParams and read back by
   * sendSavedFeedback.
   */
  UploadExtraInfo extraInfo;
  IFeedbackResultListener listener;
  /**
   * Holds the payload of the latest bundle; each build replaces it with a fresh buffer.
   */
  ByteArrayOutputStream outputBuffer;
  Feedback feedback;
  /**
   * A pool of one thread: queued tasks run strictly one after another, so bundle builds started
   * through the public methods never overlap on outputBuffer.
   */
  private ExecutorService executor = Executors.newFixedThreadPool(1, runnable -> new Thread(runnable));
  UploadOption uploadOption;

  private static LogRecordSender instance = new LogRecordSender();

  /**
   * instance is already set when the class loads; this null check is not synchronized.
   */
  public static LogRecordSender getInstance()
  {
    if (instance == null) {
      instance = new LogRecordSender();
    }
    return instance;
  }

  /**
   * Returns at once; the form send, the log bundle and the listener outcome all happen later on
   * the executor.
   */
  public void submitFeedback(final UploadExtraInfo extraInfo, final UploadOption uploadOption, final Feedback feedback, final IFeedbackResultListener listener)
  {
    if (this.executor != null)
      this.executor.execute(() -> sendFeedbackWithLog(extraInfo, uploadOption, feedback, listener));
  }

  /**
   * Only stores the request; nothing is sent until sendSavedFeedback runs.
   */
  public void saveParams(UploadExtraInfo extraInfo, UploadOption uploadOption, Feedback feedback, IFeedbackResultListener listener)
  {
    this.extraInfo = extraInfo;
    this.uploadOption = uploadOption;
    this.feedback = feedback;
    this.listener = listener;
  }

  public void sendSavedFeedback()
  {
    // The task reads the fields when it runs, not when it is queued, so a saveParams call made
    // before it starts changes what gets sent; with no earlier saveParams every field is null.
    if (this.executor != null)
      this.executor.execute(() -> sendFeedbackWithLog(this.extraInfo, this.uploadOption, this.feedback, this.listener));
  }

  /**
   * Posts only the feedback form with no log bundle; code A00000 goes to notifySuccess, any other
   * code to notifyFailed.
   */
  public void sendFeedback(final Feedback feedback, final IFeedbackResultListener listener)
  {
    if (this.executor != null)
      this.executor.execute(() -> {
        FeedbackForm form = FeedbackSender.getInstance().getForm(feedback);
        UploadResult result = FeedbackSender.getInstance().sendFeedbackForm(form);
        if ("A00000".equals(result.getCode())) {
          notifySuccess(result.getId(), result.getUrl(), listener);
        }
        else
          notifyFailed(result.getCode(), listener);
      });
  }

  /**
   * Two steps: the tracker is sent first, and the log bundle is built under the returned id only
   * when the result code is A00000.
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

  /**
   * Sends the tracker alone and reports that result's id and URL.
   */
  public void sendTracker(final Tracker tracker, final IFeedbackResultListener listener)
  {
    if (this.executor != null)
      this.executor.execute(() -> {
        UploadResult result = TrackerSender.getInstance().sendTracker(tracker);
        if ("A00000".equals(result.getCode())) {
          notifySuccess(result.getId(), result.getUrl(), listener);
        }
        else
          notifyFailed(result.getCode(), listener);
      });
  }

  /**
   * Like sendTrackerLog, but the bundle carries the given file's bytes instead of the recorded
   * logs.
   */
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
    // Acts only when ServiceHelper.isServiceRunning returns false. A recording that is active and
    // logcat-ready gets its queue cleared through LogcatClient; otherwise recording is stopped.
    // When the check returns true, nothing happens.
    if (!ServiceHelper.isServiceRunning(LogManager.getInstance().getContext())) {
      if ((LogManager.getInstance().isRecording()) && (LogManager.getInstance().isLogcatReady())) {
        LogcatClient.getInstance().sendClearQueue();
      }
      else
        LogManager.getInstance().stopRecording();
    }
  }

  // senderType: 2 uploads through the tracker sender, 1 through the feedback sender
  final void dispatchUpload(final UploadResult result, final IFeedbackResultListener listener, final UploadOption uploadOption, OutputStream gzoutputStream,  OutputStream byteArrayOutputStream , int senderType) 
  {
    Log.v("LogRecord/LogcatRecordingService", "Has go into uploadlog");
    
    // A senderType other than 1 or 2 skips both branches, so the listener is never told. In each
    // branch the listener is notified before uploadLogs runs. A failed upload reports the earlier
    // form result's code, which is A00000 whenever this is reached from the public send methods.
    if (senderType == 2) {
      TrackerSender.getInstance().update(gzoutputStream, byteArrayOutputStream, uploadSuccess -> {
        if (uploadSuccess) {
          notifySuccess(result.getId(), result.getUrl(), listener);
        }
        else
          notifyFailed(result.getCode(), listener);
        uploadLogs(uploadOption);
      });
    }
    else if (senderType == 1) {
      FeedbackSender.getInstance().update(gzoutputStream, byteArrayOutputStream, uploadSuccess -> {
        if (uploadSuccess) {
          notifySuccess(result.getId(), result.getUrl(), listener);
        }
        else
          notifyFailed(result.getCode(), listener);
        uploadLogs(uploadOption);
      });
    }
  }

  /**
   * Header example for id 42: the TrackerConfig._BIZTYPE value, then
   * "&=naja=&42&=naja=&log_content&=naja=&", then extraInfo. After it come the log sources that
   * uploadOption enables, always in the order iqiyi buffer, logcat, trace.
   */
  void uploadTrackerLog(UploadResult result, UploadExtraInfo extraInfo, UploadOption uploadOption, IFeedbackResultListener listener)
  {
    try {
      StringBuilder builder = new StringBuilder();
      this.outputBuffer = new ByteArrayOutputStream();
      GZIPOutputStream gzipStream = new GZIPOutputStream(this.outputBuffer);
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
      // The gzip stream is neither finished nor closed here; it goes to dispatchUpload along with
      // the buffer it writes into.
      dispatchUpload(result, listener, uploadOption, gzipStream, this.outputBuffer, 2);
    }
    catch (Exception e) {
      // Any exception while building, including a null extraInfo or uploadOption, ends in
      // notifyFailed with the form result's code.
      e.printStackTrace();
      notifyFailed(result.getCode(), listener);
    }
  }

  /**
   * Same header as uploadTrackerLog, but extraInfo is written as a separate string, followed by
   * the whole file. No recorded logs are added, so uploadOption only travels on to dispatchUpload.
   */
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

  /**
   * Runs on the executor thread. A rejected form is reported directly from this thread through
   * sendReportFailed, not posted to the main looper as notifyFailed would do.
   */
  void sendFeedbackWithLog(UploadExtraInfo extraInfo, UploadOption uploadOption, Feedback feedback, IFeedbackResultListener listener)
  {
    FeedbackForm form = FeedbackSender.getInstance().getForm(feedback);
    UploadResult result = FeedbackSender.getInstance().sendFeedbackForm(form);
    if (!"A00000".equals(result.getCode())) {
      if (listener != null)
        listener.sendReportFailed(result.getCode());
    }
    else {
      Log.v("LogRecord/LogRecordSender", "updateFeedbackContent");
      try {
        // An absent or empty CDN info is filled in from FeedbackSender before extraInfo is
        // serialized, so the header carries it.
        if (extraInfo.getCDNInfo() == null || extraInfo.getCDNInfo().length() == 0) {
          extraInfo.setCDNInfo(FeedbackSender.getInstance().getCDNInfo());
        }
        StringBuilder builder = new StringBuilder();
        this.outputBuffer = new ByteArrayOutputStream();
        GZIPOutputStream gzipStream = new GZIPOutputStream(this.outputBuffer);
        // The feedback header uses the &=fb=& separator; for id 42 it starts
        // "42&=fb=&speed_test&=fb=&" and extraInfo follows.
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
    // A null code becomes an empty string. The listener null check happens on the main thread when
    // the posted task runs.
    final String errorCode = code == null ? "" : code;
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener != null)
        listener.sendReportFailed(errorCode);
    });
  }

  static void notifySuccess(final String reportId, final String url, final IFeedbackResultListener listener)
  {
    // The listener runs on the main thread at some point after this method returns.
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener != null)
        listener.sendReportSuccess(reportId, url);
    });
  }

  public void reset()
  {
    Log.v("LogRecord/LogRecordSender", "resetValue");
    // Only sets LogManager's reset flag to true.
    LogManager.getInstance().setReset(true);
  }

  /**
   * Names threads Tracker1/1, Tracker2/1 and so on; incrementAndGet on a counter that starts at 0
   * yields 1 for the first thread.
   */
  private static class TrackerThreadFactory implements ThreadFactory
  {

    public Thread newThread(Runnable runnable)
    {
      String name = (new StringBuilder()).append("Tracker").append(counter.incrementAndGet()).append("/1").toString();
      return new Thread(runnable, name);
    }

    private AtomicInteger counter;

    TrackerThreadFactory()
    {
      counter = new AtomicInteger(0);
    }
  }

  /**
   * Calls the listener on whichever thread runs the task and skips a null listener;
   * NotifyFailedTask below does the same for failures.
   */
  private static class NotifySuccessTask
    implements Runnable
  {

    NotifySuccessTask(IFeedbackResultListener resultListener, String id, String reportUrl)
    {
      listener = resultListener;
      reportId = id;
      url = reportUrl;
    }

    public void run()
    {
      if(listener != null)
        listener.sendReportSuccess(reportId, url);
    }

    private IFeedbackResultListener listener;
    private String reportId;
    private String url;
  }

  private static class NotifyFailedTask
    implements Runnable
  {

    NotifyFailedTask(IFeedbackResultListener resultListener, String failMessage)
    {
      listener = resultListener;
      message = failMessage;
    }

    public void run()
    {
      if(listener != null)
        listener.sendReportFailed(message);
    }

    private IFeedbackResultListener listener;
    private String message;
  }

  private static class SubmitFeedbackTask
    implements Runnable
  {

    SubmitFeedbackTask(LogRecordSender logRecordSender, UploadExtraInfo info, UploadOption option, Feedback feedbackToSend, IFeedbackResultListener resultListener)
    {
      sender = logRecordSender;
      extraInfo = info;
      uploadOption = option;
      feedback = feedbackToSend;
      listener = resultListener;
    }

    /**
     * If LogManager reports an upload in progress with logcat connected, the request is parked
     * through saveParams and the send state is reset, leaving it for sendSavedFeedback. Otherwise
     * sending is marked as started and the feedback goes out at once on this thread.
     */
    public void run()
    {
      if(LogManager.getInstance().isUploading() && LogManager.getInstance().isLogcatConnected())
      {
        sender.saveParams(extraInfo, uploadOption, feedback, listener);
        LogManager.getInstance().resetSendState();
      } else
      {
        LogManager.getInstance().startSending();
        sender.sendFeedbackWithLog(extraInfo, uploadOption, feedback, listener);
      }
    }

    private LogRecordSender sender;
    private UploadExtraInfo extraInfo;
    private UploadOption uploadOption;
    private Feedback feedback;
    private IFeedbackResultListener listener;
  }

  private static class SendSavedFeedbackTask
    implements Runnable
  {

    /**
     * Reads the sender's saved fields when it runs, so saveParams must have been called before
     * then.
     */
    SendSavedFeedbackTask(LogRecordSender logRecordSender)
    {
      sender = logRecordSender;
    }

    public void run()
    {
      sender.sendFeedbackWithLog(sender.extraInfo, sender.uploadOption, sender.feedback, sender.listener);
    }

    private LogRecordSender sender;
  }

  private static class SendFeedbackTask
    implements Runnable
  {

    SendFeedbackTask(Feedback feedbackToSend, IFeedbackResultListener resultListener)
    {
      feedback = feedbackToSend;
      listener = resultListener;
    }

    public void run()
    {
      // Unlike sendFeedback, this reports success with getReportId rather than getId and calls the
      // listener on the running thread, not the main looper.
      UploadResult uploadResult = FeedbackSender.getInstance().sendFeedbackForm(FeedbackSender.getInstance().getForm(feedback));
      if(listener != null)
        if(!uploadResult.getCode().equals("A00000"))
          listener.sendReportFailed(uploadResult.getCode());
        else
          listener.sendReportSuccess(uploadResult.getReportId(), uploadResult.getUrl());
    }

    private Feedback feedback;
    private IFeedbackResultListener listener;
  }

  private static class SendTrackerLogTask
    implements Runnable
  {

    SendTrackerLogTask(LogRecordSender logRecordSender, Tracker trackerToSend, IFeedbackResultListener resultListener, UploadExtraInfo info, UploadOption option)
    {
      sender = logRecordSender;
      tracker = trackerToSend;
      listener = resultListener;
      extraInfo = info;
      uploadOption = option;
    }

    public void run()
    {
      // Posts through getForm and sendTrackerForm rather than sendTracker.
      UploadResult uploadResult = TrackerSender.getInstance().sendTrackerForm(TrackerSender.getInstance().getForm(tracker));
      // A non-success code reaches the listener only when one is set. With a null listener
      // uploadTrackerLog runs for every code, so it sees failed results too.
      if(!uploadResult.getCode().equals("A00000") && listener != null)
        listener.sendReportFailed(uploadResult.getCode());
      else
        sender.uploadTrackerLog(uploadResult, extraInfo, uploadOption, listener);
    }

    private LogRecordSender sender;
    private Tracker tracker;
    private IFeedbackResultListener listener;
    private UploadExtraInfo extraInfo;
    private UploadOption uploadOption;
  }

  private static class SendTrackerTask
    implements Runnable
  {

    SendTrackerTask(Tracker trackerToSend, IFeedbackResultListener resultListener)
    {
      tracker = trackerToSend;
      listener = resultListener;
    }

    public void run()
    {
      // Same two calls as SendTrackerLogTask, but the result is reported directly, using
      // getReportId for the id.
      TrackerForm trackerForm = TrackerSender.getInstance().getForm(tracker);
      UploadResult uploadResult = TrackerSender.getInstance().sendTrackerForm(trackerForm);
      if(listener != null)
        if(!uploadResult.getCode().equals("A00000"))
          listener.sendReportFailed(uploadResult.getCode());
        else
          listener.sendReportSuccess(uploadResult.getReportId(), uploadResult.getUrl());
    }

    private Tracker tracker;
    private IFeedbackResultListener listener;
  }

  private static class SendTrackerWithFileTask implements Runnable
  {

    SendTrackerWithFileTask(LogRecordSender logRecordSender, Tracker trackerToSend, IFeedbackResultListener resultListener, File logFile,
        UploadExtraInfo info, UploadOption option)
    {
      sender = logRecordSender;
      tracker = trackerToSend;
      listener = resultListener;
      file = logFile;
      extraInfo = info;
      uploadOption = option;
    }

    public void run()
    {
      TrackerForm trackerForm = TrackerSender.getInstance().getForm(tracker);
      UploadResult uploadResult = TrackerSender.getInstance().sendTrackerForm(trackerForm);
      // A non-success code reaches the listener only when one is set. With a null listener
      // uploadTrackerFile runs for every code, so it sees failed results too, together with
      // the file.
      if (!uploadResult.getCode().equals("A00000") && listener != null) {
        listener.sendReportFailed(uploadResult.getCode());
      } else {
        sender.uploadTrackerFile(uploadResult, file, extraInfo, uploadOption, listener);
      }
    }

    private LogRecordSender sender;
    private Tracker tracker;
    private IFeedbackResultListener listener;
    private File file;
    private UploadExtraInfo extraInfo;
    private UploadOption uploadOption;
  }

  private static class TrackerUploadCallback implements ITrackerCallback
  {

    /**
     * Both handlers call reset first. On success, uploadLogs runs before the listener is notified;
     * the id comes from the callback argument and the URL from the earlier form result.
     */
    TrackerUploadCallback(LogRecordSender logRecordSender, UploadOption option, UploadResult uploadResult, IFeedbackResultListener resultListener)
    {
      sender = logRecordSender;
      uploadOption = option;
      result = uploadResult;
      listener = resultListener;
    }

    public void onFail(String failCode)
    {
      sender.reset();
      Log.v("LogRecord/LogRecordSender", (new StringBuilder()).append(" Fail and Fail code is ").append(failCode).toString());
      LogRecordSender.notifyFailed(failCode, listener);
    }

    public void onSuccess(String reportId)
    {
      sender.reset();
      Log.v("LogRecord/LogRecordSender", " SUCCESS");
      sender.uploadLogs(uploadOption);
      LogRecordSender.notifySuccess(reportId, result.getUrl(), listener);
    }

    private LogRecordSender sender;
    private IFeedbackResultListener listener;
    private UploadResult result;
    private UploadOption uploadOption;
  }

  private static class FeedbackUploadCallback implements IFeedbackCallback
  {

    /**
     * Behaves like TrackerUploadCallback, for the feedback upload path.
     */
    FeedbackUploadCallback(LogRecordSender logRecordSender, UploadOption option, UploadResult uploadResult, IFeedbackResultListener resultListener)
    {
      sender = logRecordSender;
      uploadOption = option;
      result = uploadResult;
      listener = resultListener;
    }

    public void onFail(String failCode)
    {
      sender.reset();
      Log.v("LogRecord/LogRecordSender", (new StringBuilder()).append(" Fail and Fail code is ").append(failCode).toString());
      LogRecordSender.notifyFailed(failCode, listener);
    }

    public void onSuccess(String reportId)
    {
      sender.reset();
      Log.v("LogRecord/LogRecordSender", " SUCCESS");
      sender.uploadLogs(uploadOption);
      LogRecordSender.notifySuccess(reportId, result.getUrl(), listener);
    }

    private LogRecordSender sender;
    private IFeedbackResultListener listener;
    private UploadResult result;
    private UploadOption uploadOption;
  }
}
