/*
 * Runs SpeedRunner's album pick and play check end to end against StandInServer, with
 * VelrerenEndpoints seeding albums and devices and each test starting from an empty store.
 * Callbacks complete CompletableFutures that the test waits on for up to 20 seconds, so a result
 * that never arrives fails the test with a TimeoutException.
 */
package com.velreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netdoc.FileType;
import com.velreren.speedrunner.speedrunner.IRunCheckCallback;
import com.velreren.speedrunner.speedrunner.IRunSpeedCallback;
import com.velreren.speedrunner.speedrunner.albumprovider.AlbumProvider;
import com.velreren.speedrunner.speedrunner.core.SpeedRunner;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.StandInServer;
import server.VelrerenEndpoints;

/** The speed test: pick an album through the TV API, run the play check, hear its result. */
@RunWith(RobolectricTestRunner.class)
public class SpeedRunnerTest {
  @Before public void up() {
    StandInServer.start();
    VelrerenEndpoints.clear();
  }

  @After public void down() {
    // The listener is cleared on the runner that SpeedRunner.get() returns, so one set in a test
    // does not stay on it for the next test.
    SpeedRunner.get().setSpeedListener(null);
    StandInServer.stop();
  }

  /**
   * Maps the check's outcome to a string: onSuccess gives "ok " plus the average speed (512 gives
   * "ok 512"), onFailed gives "failed " plus its JSON, and the other three callbacks are ignored.
   */
  static IRunCheckCallback into(CompletableFuture<String> f) {
    return new IRunCheckCallback() {
      @Override public void onSuccess(int state, int avgSpeed, String json) { f.complete("ok " + avgSpeed); }
      @Override public void onFailed(String json) { f.complete("failed " + json); }
      @Override public void onReportStatus(String tvid, int state) {}
      @Override public void onSendLogResult(int result) {}
      @Override public void onDownloadProgress(String tvid, int done, int total) {}
    };
  }

  /**
   * Only the speed listener's result is asserted: if the pick fails, just the failure future
   * completes, so result.get times out.
   */
  @Test public void pickedAlbumIsCheckedAndItsSpeedReported() throws Exception {
    VelrerenEndpoints.putAlbum("hot", "q1", "t1", "film", 2);
    VelrerenEndpoints.registerDevice("00:11", "dev1");
    SpeedRunner runner = SpeedRunner.get();
    runner.initialize("app", "secret");
    CompletableFuture<String> result = new CompletableFuture<>();
    runner.setSpeedListener(into(result));
    CompletableFuture<Exception> failure = new CompletableFuture<>();
    IRunSpeedCallback onFail = failure::complete;
    runner.runSpeed(RuntimeEnvironment.getApplication(), new AlbumProvider("00:11", "dev1"), onFail, FileType.TYPE_HLS.ordinal());
    assertTrue(result.get(20, TimeUnit.SECONDS).startsWith("ok "));
  }

  @Test public void unknownDeviceOrEmptyCatalogueFailsThePickAndAMissingVideoFailsTheCheck() throws Exception {
    SpeedRunner runner = SpeedRunner.get();
    VelrerenEndpoints.registerDevice("00:11", "dev1");
    CompletableFuture<Exception> failure = new CompletableFuture<>();
    // The device is registered, but up() left the catalogue empty, so the pick has nothing to
    // choose from.
    runner.runSpeed(RuntimeEnvironment.getApplication(), new AlbumProvider("00:11", "dev1"), failure::complete, FileType.TYPE_F4V.ordinal());
    assertEquals("Pick Album Failed!!!", failure.get(20, TimeUnit.SECONDS).getMessage());

    // The album is added before the second run so that its failure comes from the unregistered
    // device 00:22, not from an empty catalogue.
    VelrerenEndpoints.putAlbum("hot", "q1", "t1", "film", 2);
    CompletableFuture<Exception> refused = new CompletableFuture<>();
    runner.runSpeed(RuntimeEnvironment.getApplication(), new AlbumProvider("00:22", "dev2"), refused::complete, FileType.TYPE_F4V.ordinal());
    assertEquals("Pick Album Failed!!!", refused.get(20, TimeUnit.SECONDS).getMessage());

    CompletableFuture<String> result = new CompletableFuture<>();
    runner.setSpeedListener(into(result));
    com.velreren.tvapi.tv2.model.Album gone = new com.velreren.tvapi.tv2.model.Album();
    gone.tvQid = "nope";
    gone.vid = "v";
    // This overload takes the album itself instead of an AlbumProvider, so there is no pick; tvQid
    // "nope" was never seeded, and the failure arrives through the speed listener rather than an
    // IRunSpeedCallback.
    runner.runSpeed(RuntimeEnvironment.getApplication(), gone, false, FileType.TYPE_F4V.ordinal(), null, null, 0);
    assertTrue(result.get(20, TimeUnit.SECONDS).startsWith("failed "));
  }
}
