/*
 * Writes log lines through LogRecord and uploads them with a tracker or a feedback to
 * StandInServer, using LogRecord, PingBackHelper or the sender classes directly. Listener results
 * go into results as "id url" or "failed code". Uploaded forms and log bodies are read back from
 * VelrerenEndpoints.REPORTS and LOGS. Report ids come from one counter shared by trackers and
 * feedbacks, and the counter starts again after clear: in one test, fe1 is followed by tr2 and
 * then tr3.
 */
package com.velreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velreren.report.LogRecord;
import com.velreren.report.listener.IFeedbackResultListener;
import com.velreren.report.upload.config.UploadExtraInfo;
import com.velreren.report.upload.config.UploadOption;
import com.velreren.report.upload.feedback.Feedback;
import com.velreren.report.upload.feedback.FeedbackSender;
import com.velreren.report.upload.feedback.IFeedbackCallback;
import com.velreren.report.upload.tracker.ITrackerCallback;
import com.velreren.report.upload.tracker.Tracker;
import com.velreren.report.upload.tracker.TrackerSender;
import com.velreren.reportold.PingBackHelper;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import server.StandInServer;
import server.VelrerenEndpoints;

/** A log record written through LogRecord and uploaded with a tracker or a feedback to the stand-in hosts. */
@RunWith(RobolectricTestRunner.class)
public class LogRecordTest {
  /**
   * Each callback becomes one string, so the tests can check both the order of results and their
   * text.
   */
  final List<String> results = new ArrayList<>();
  final IFeedbackResultListener listener = new IFeedbackResultListener() {
    @Override public void sendReportSuccess(String reportId, String url) { results.add(reportId + " " + url); }
    @Override public void sendReportFailed(String code) { results.add("failed " + code); }
  };

  @Before public void up() {
    StandInServer.start();
    VelrerenEndpoints.clear();
    LogRecord.init(RuntimeEnvironment.getApplication(), false, true, false);
  }

  @After public void down() { StandInServer.stop(); }

  /**
   * Runs up to 400 rounds of 25 ms, about 10 seconds, and idles the main looper each round so
   * posted callbacks get to run. The size check is exact, so an extra result also fails.
   */
  void until(int n) throws InterruptedException {
    for (int i = 0; i < 400 && results.size() < n; i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(25);
    }
    assertEquals(n, results.size());
  }

  @Test public void trackerCarriesTheRecordedLog() throws Exception {
    LogRecord.d("Player", "bitstream switched to 720P");
    LogRecord.sendTracker(new UploadExtraInfo("box-1", "v2"), new UploadOption(true, false, false),
        new Tracker("u1", "playback", "stalls"), listener);
    until(1);
    assertEquals("tr1 http://tracker.video.example/tracker/log?id=tr1", results.get(0));
    // The tracker's third field is sent as the form's "content".
    assertEquals("stalls", VelrerenEndpoints.REPORTS.get(0).get("content"));
    String log = VelrerenEndpoints.LOGS.get(0);
    // The log body starts with fixed marker-separated fields, then the report id tr1, then the
    // device from UploadExtraInfo.
    assertTrue(log.startsWith("tv_log&=naja=&tr1&=naja=&log_content&=naja=&device=box-1"));
    // The recorded line carries its level letter, the tag and the message.
    assertTrue(log.contains("D ") && log.contains("Player  : bitstream switched to 720P"));
  }

  @Test public void feedbackWithLogAndAnUnreachableHost() throws Exception {
    LogRecord.i("Home", "opened");
    LogRecord.sendFeedback(new UploadExtraInfo("box-1", "v2"), new UploadOption(true, false, false),
        new Feedback("u1", "video", "no sound"), listener);
    until(1);
    assertEquals("fe1 http://feedback.video.example/feedback/log?id=fe1", results.get(0));
    assertTrue(VelrerenEndpoints.LOGS.get(0).startsWith("fe1&=fb=&speed_test&=fb=&device=box-1"));
    assertTrue(VelrerenEndpoints.LOGS.get(0).contains("cdn=http://feedback.video.example/feedback/log?id=fe1"));

    // With the server stopped, the next upload fails, and the listener receives code -1.
    StandInServer.stop();
    LogRecord.sendTracker(new Tracker("u1", "playback", "stalls"), listener);
    until(2);
    assertEquals("failed -1", results.get(1));
  }

  @Test public void formOnlySendsTellTheReportIdAndItsUrl() throws Exception {
    // The shorter overloads, without extra info or an option, still report the id and its URL.
    LogRecord.sendFeedback(new Feedback("u1", "video", "no sound"), listener);
    until(1);
    LogRecord.sendTracker(new Tracker("u1", "playback", "stalls"), listener);
    until(2);
    assertEquals("fe1 http://feedback.video.example/feedback/log?id=fe1", results.get(0));
    assertEquals("tr2 http://tracker.video.example/tracker/log?id=tr2", results.get(1));
    // PingBackHelper uses the same id counter, so its tracker gets tr3.
    PingBackHelper.getInstance().sendTracker(new Tracker("u2", "network", "slow"), listener);
    until(3);
    assertEquals("tr3 http://tracker.video.example/tracker/log?id=tr3", results.get(2));
  }

  @Test public void logUploadTellsItsCallbackTheRecordId() throws Exception {
    FeedbackSender feedback = FeedbackSender.getInstance();
    feedback.sendFeedbackForm(feedback.getForm(new Feedback("u1", "video", "no sound")));
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    // The result is asserted right after update returns, with no looper pumping, so the callback
    // runs before update returns.
    feedback.update(new GZIPOutputStream(buffer), buffer, new IFeedbackCallback() {
      @Override public void onSuccess(String reportId) { results.add(reportId); }
      @Override public void onFail(String failCode) { results.add("failed " + failCode); }
    });
    assertEquals("fe1", results.get(0));
    TrackerSender.getInstance().sendTracker(new Tracker("u1", "playback", "stalls"));
    buffer = new ByteArrayOutputStream();
    TrackerSender.getInstance().update(new GZIPOutputStream(buffer), buffer, new ITrackerCallback() {
      @Override public void onSuccess(String reportId) { results.add(reportId); }
      @Override public void onFail(String failCode) { results.add("failed " + failCode); }
    });
    assertEquals("tr2", results.get(1));
  }

  @Test public void trackerWithAnUnreadableLogFileReportsTheFailure() throws Exception {
    // A log file that does not exist turns into a failed result instead of an upload.
    LogRecord.sendTracker(new Tracker("u1", "playback", "stalls"), new File("/no/such/log.txt"),
        new UploadExtraInfo("box-1", "v2"), new UploadOption(false, false, false), listener);
    until(1);
    assertTrue(results.get(0).startsWith("failed"));
  }

  @Test public void olderCopySendsTheSameRecordThroughTheTracker() throws Exception {
    LogRecord.w("Net", "slow start");
    // PingBackHelper.uploadTracker produces the same log format as LogRecord.sendTracker, here
    // with device box-2.
    PingBackHelper.getInstance().uploadTracker(new UploadExtraInfo("box-2", "v1"), new UploadOption(true, false, false),
        new Tracker("u2", "network", "slow"), listener);
    until(1);
    assertEquals("tr1 http://tracker.video.example/tracker/log?id=tr1", results.get(0));
    assertTrue(VelrerenEndpoints.LOGS.get(0).startsWith("tv_log&=naja=&tr1&=naja=&log_content&=naja=&device=box-2"));
    assertTrue(VelrerenEndpoints.LOGS.get(0).contains("Net  : slow start"));
  }

  @Test public void olderCopyTellsTheListenerWhenTheTrackerFileIsGone() throws Exception {
    PingBackHelper.getInstance().uploadTrackerFile(new Tracker("u2", "network", "slow"),
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.log"),
        new UploadExtraInfo("box-2", "v1"), new UploadOption(true, false, false), listener);
    until(1);
    assertTrue(results.get(0).startsWith("failed "));
  }
}
