/*
 * Exercises ParseUrlTask and the media manager's push directly, with StandInServer answering the
 * parse API and StandInTv receiving the pushed command. fetchParseResult runs on the test thread,
 * and its result goes to onResult, which reports through the listener into the got array. A second
 * task reuses that listener to show that an unknown page reports canPost false. The push calls
 * TvLinkAccess.connect before pushOnlineSource, and the JSON the TV saw must carry the token as
 * url and a parseStatus of "0".
 */
package com.obbetia.skyclientcenter.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.obbetia.deservice.api.SKYDeviceController;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.StandInServer;
import server.TvEndpoints;
import tv.StandInTv;

/** A browsed page goes to the parse API, and the video it names is pushed to the TV for it to resolve. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebVideoPushTest {
  @After
  public void stop() {
    StandInServer.stop();
  }

  @Test
  public void parsedPageVideoIsPushed() throws Exception {
    StandInServer.start();
    StandInTv tv = StandInTv.start();
    String page = "http://video.site.example/show/42.html";
    String token = TvEndpoints.addVideoPage(page, "Morning Tide");
    // Slot 0 holds canPost, slot 1 the video token and slot 2 the title, each filled by the
    // matching listener callback.
    final Object[] got = new Object[3];
    ParseUrlTask task = new ParseUrlTask();
    task.setListener(new ParseUrlTask.ParseUrlListener() {
      @Override public void onProgress(int p) {}
      @Override public void onTitle(String title) { got[2] = title; }
      @Override public void onParseResult(boolean canPost, String videoToken, String skyRsId, String segment) {
        got[0] = canPost; got[1] = videoToken;
      }
    });
    // Both steps run on the test thread, so the listener has already fired when the asserts below
    // run.
    task.onResult(task.fetchParseResult(page));
    assertEquals(true, got[0]);
    assertEquals(token, got[1]);
    assertEquals("Morning Tide", got[2]);

    // a page the parse API does not know cannot be pushed
    ParseUrlTask other = new ParseUrlTask();
    other.setListener(task.getListener());
    other.onResult(other.fetchParseResult("http://video.site.example/none.html"));
    // Only got[0] is checked because the array is shared: got[2] keeps the earlier title unless
    // onTitle fires again.
    assertEquals(false, got[0]);

    SKYDeviceController c = SKYDeviceController.sharedDevicesController();
    // the push as the page's push button sends it (CastPushHelper.pushVideo)
    com.obbetia.deservice.TvLinkAccess.connect();
    c.getMediaManager().pushOnlineSource("", "Morning Tide", token, "", 0L, 0, "", "");
    // Waits up to 3000 for the TV to report the play command before reading what it was pushed.
    assertNotNull(tv.await("SKY_COMMAND_PLAYER_PLAY", 3000));
    JSONObject pushed = JSONObject.parseObject(tv.pushed);
    assertEquals(token, pushed.getString("url"));
    assertEquals("0", pushed.getString("parseStatus"));
    assertTrue(tv.playing);
  }
}
