/*
 * Drives PlayerSdk the way a caller would: initialize, create an overlay and a media player,
 * prepare, switch bitstream, move the view, then stop. Callbacks are recorded as strings in
 * events. ShadowMediaPlayer is given both t1 stream URLs so they can prepare. Because the state
 * listener calls start from onPrepared, each prepare is followed by a started event. A second test
 * checks that net diagnosis and feedback get through to StandInServer.
 */
package com.velreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;
import com.obbetia.video.Idle;
import com.velreren.sdk.player.BitStream;
import com.velreren.sdk.player.IMediaPlayer;
import com.velreren.sdk.player.ISdkError;
import com.velreren.sdk.player.IVideoOverlay;
import com.velreren.sdk.player.OnFeedbackFinishedListener;
import com.velreren.sdk.player.OnNetDiagnoseFinishedListener;
import com.velreren.sdk.player.Parameter;
import com.velreren.sdk.player.PlayerSdk;
import com.velreren.sdk.player.SdkVideo;
import com.velreren.sdk.player.VideoSurfaceView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import server.StandInServer;
import server.VelrerenEndpoints;

/** The player SDK the way MediaManager drives it, playing through Android's MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
public class PlayerSdkTest {
  final List<String> events = new ArrayList<>();

  @Before public void up() {
    StandInServer.start();
    VelrerenEndpoints.clear();
    VelrerenEndpoints.putAlbum("hot", "q1", "t1", "film", 2, 4);
    // Registers both stream URLs, for 2 and 4, with a 60000 ms duration and no preparation delay.
    // A URL that is not registered here cannot be prepared.
    for (int d : new int[] {2, 4}) {
      ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://data.video.example/v/t1_" + d + ".m3u8"),
          new ShadowMediaPlayer.MediaInfo(60000, 0));
    }
  }

  @After public void down() { StandInServer.stop(); }

  /**
   * onPrepared starts playback, so every successful prepare, including the one after a bitstream
   * switch, adds "prepared" followed by "started".
   */
  IMediaPlayer.OnStateChangedListener states = new IMediaPlayer.OnStateChangedListener() {
    @Override public void onPrepared(IMediaPlayer p) { events.add("prepared"); p.start(); }
    @Override public void onStarted(IMediaPlayer p) { events.add("started"); }
    @Override public void onPaused(IMediaPlayer p) { events.add("paused"); }
    @Override public void onStopped(IMediaPlayer p) { events.add("stopped"); }
    @Override public void onCompleted(IMediaPlayer p) { events.add("completed"); }
    @Override public boolean onError(IMediaPlayer p, ISdkError e) { events.add("error " + e.getMsgFromError()); return false; }
    @Override public void onAdStart(IMediaPlayer p) {}
    @Override public void onAdEnd(IMediaPlayer p) {}
    @Override public void onMiddleAdStart(IMediaPlayer p) {}
    @Override public void onMiddleAdEnd(IMediaPlayer p) {}
  };

  @Test public void initCreatePlaySwitchAndStop() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Parameter param = new Parameter();
    param.setInitPlayerSdkAfter(0);
    param.setDeviceId("01-23-45-67-89-0a");
    param.setDeviceInfo("i71S-Examplevendor");
    boolean[] ready = new boolean[1];
    PlayerSdk.getInstance().initialize(app, param, new PlayerSdk.OnInitializedListener() {
      @Override public void onSuccess() { ready[0] = true; }
      @Override public void onFailed(int what, int extra) { events.add("init failed " + what); }
    });
    assertTrue(Idle.until(() -> ready[0]));

    FrameLayout full = new FrameLayout(app), normal = new FrameLayout(app);
    VideoSurfaceView view = new VideoSurfaceView(app);
    // Creating the overlay attaches the surface view to full, as the next line checks.
    IVideoOverlay overlay = PlayerSdk.getInstance().createVideoOverlay(full, view);
    assertSame(full, view.getParent());
    IMediaPlayer player = PlayerSdk.getInstance().createMediaPlayer();
    List<BitStream> offered = new ArrayList<>();
    player.setData(new SdkVideo("q1", "t1", false));
    player.setDisplay(overlay);
    player.setOnStateChangedListener(states);
    player.setOnBitStreamInfoListener(new IMediaPlayer.OnBitStreamInfoListener() {
      @Override public void onPlayableBitStreamListUpdate(IMediaPlayer p, List<BitStream> list) { offered.addAll(list); }
      @Override public void onBitStreamSelected(IMediaPlayer p, BitStream b) { events.add("selected " + b); }
      @Override public void onVipBitStreamListUpdate(IMediaPlayer p, List<BitStream> list) {}
    });
    player.setOnBitStreamChangeListener(new IMediaPlayer.OnBitStreamChangeListener() {
      @Override public void OnBitStreamChanging(BitStream from, BitStream to) {}
      @Override public void OnBitStreamChanged(BitStream b) { events.add("changed " + b); }
    });
    player.prepareAsync();
    assertTrue(Idle.until(() -> events.contains("started")));
    // Two bitstreams are offered for the album registered with two streams, HIGH first and then
    // 720P.
    assertEquals(List.of(BitStream.BITSTREAM_HIGH, BitStream.BITSTREAM_720P), offered);
    // 720P is selected before the prepare finishes.
    assertEquals(List.of("selected BITSTREAM_720P", "prepared", "started"), events);
    assertTrue(player.isPlaying());
    assertEquals(60000, player.getDuration());

    player.pause();
    assertFalse(player.isPlaying());
    player.switchBitStream(BitStream.BITSTREAM_HIGH);
    // Switching while paused adds four events, paused, changed, prepared and started, which brings
    // the list from 3 to 7 entries.
    assertTrue(Idle.until(() -> events.size() == 7));
    assertEquals(List.of("paused", "changed BITSTREAM_HIGH", "prepared", "started"), events.subList(3, 7));
    // changeParent moves the view from full to normal and leaves full with no children.
    overlay.changeParent(normal);
    assertSame(normal, view.getParent());
    assertEquals(0, full.getChildCount());
    player.stop();
    assertEquals("stopped", events.get(7));
    player.release();

    // q9/t9 is not registered, so the prepare fails and the ninth event, at index 8, is error
    // E000012.
    IMediaPlayer missing = PlayerSdk.getInstance().createMediaPlayer();
    missing.setOnStateChangedListener(states);
    missing.setData(new SdkVideo("q9", "t9", false));
    missing.prepareAsync();
    assertTrue(Idle.until(() -> events.size() == 9));
    assertEquals("error E000012", events.get(8));
  }

  @Test public void netDiagnoseAndFeedbackReachTheVendor() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    boolean[] ready = new boolean[1];
    PlayerSdk.getInstance().initialize(app, new Parameter(), new PlayerSdk.OnInitializedListener() {
      @Override public void onSuccess() { ready[0] = true; }
      @Override public void onFailed(int what, int extra) {}
    });
    assertTrue(Idle.until(() -> ready[0]));
    SdkVideo media = new SdkVideo("q1", "t1", false);
    CompletableFuture<String> diag = new CompletableFuture<>();
    OnNetDiagnoseFinishedListener dl = new OnNetDiagnoseFinishedListener() {
      @Override public void onSuccess() { diag.complete("ok"); }
      @Override public void onFailed(ISdkError e) { diag.complete("failed " + e.getCode()); }
    };
    // A registered stream diagnoses ok. The unregistered t9 stream below fails, and its error code
    // is the HTTP status, 404.
    PlayerSdk.getInstance().startNetDiagnose(media, "http://data.video.example/v/t1_4.m3u8", dl);
    assertEquals("ok", diag.get(10, TimeUnit.SECONDS));
    CompletableFuture<String> diag2 = new CompletableFuture<>();
    PlayerSdk.getInstance().startNetDiagnose(media, "http://data.video.example/v/t9_4.m3u8", new OnNetDiagnoseFinishedListener() {
      @Override public void onSuccess() { diag2.complete("ok"); }
      @Override public void onFailed(ISdkError e) { diag2.complete("failed " + e.getCode()); }
    });
    assertEquals("failed 404", diag2.get(10, TimeUnit.SECONDS));

    CompletableFuture<String> fb = new CompletableFuture<>();
    // Feedback is sent with a null second argument. The server returns id fb1 and records the
    // media's tvId, t1.
    PlayerSdk.getInstance().sendFeedback(media, null, new OnFeedbackFinishedListener() {
      @Override public void onSuccess(String id, String ip) { fb.complete(id); }
      @Override public void onFailed(ISdkError e) { fb.complete("failed"); }
    });
    assertEquals("fb1", fb.get(10, TimeUnit.SECONDS));
    assertEquals("t1", VelrerenEndpoints.FEEDBACK.get(0).get("tvId"));
  }
}
