/*
 * Drives ChanelActivity under Robolectric against StandInServer. Tests seed channels or operation
 * positions, start the server, build the activity, then poll with TvLinkAccess.until until the
 * asynchronous load has landed before checking views or started intents. The banner tests first
 * run OperationPositionService and wait until OpPositionManager holds the positions, because the
 * activity reads them when it is built. The @After hook stops the server and drops the shared
 * OpPositionManager instance, so positions loaded by one test are not seen by the next.
 */
package com.obbetia.skyclientcenter.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import com.obbetia.deservice.TvLinkAccess;
import com.obbetia.irredkey.Rows;
import com.google.gson.JsonParser;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.helper.OpPositionManager;
import com.obbetia.irredkey.service.OperationPositionService;
import com.obbetia.skyclientcenter.local.activity.LocalResourceActivity;
import com.zcl.zredkey.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import server.CoreEndpoints;
import server.StandInServer;
import server.TvEndpoints;

/**
 * The resource home lists the channels from the backend (and keeps them for the next start); a film
 * channel opens its VOD browser, the local-media channel the phone's own media.
 */
@RunWith(RobolectricTestRunner.class)
public class ChanelActivityTest {
  @After
  public void stop() {
    StandInServer.stop();
    // Without this reset, a banner test's two or one positions would still be in the singleton
    // when a later test builds the activity.
    OpPositionManager.instance = null;
  }

  @Test
  public void listsChannelsAndOpensOne() {
    StandInServer.start();
    // Clearing first makes the expected adapter count exactly the three channels added below.
    TvEndpoints.CHANNELS.clear();
    TvEndpoints.addChannel(3, "Movies", "1", "http://pictures.example/movies.png");
    TvEndpoints.addChannel(4, "Series", "1", "http://pictures.example/series.png");
    // This channel differs from the two film channels only in its third argument, and the test
    // expects its row to open LocalResourceActivity rather than the VOD browser.
    TvEndpoints.addChannel(9, "On this phone", "2", "http://pictures.example/local.png");
    ChanelActivity a = Robolectric.buildActivity(ChanelActivity.class).setup().get();
    ListView channels = a.findViewById(R.id.gvCategorylist);
    // The channel list arrives on another thread; until polls for up to 20000 ms and returns false
    // on timeout, which fails the assert.
    assertTrue(TvLinkAccess.until(() -> channels.getAdapter().getCount() == 3, 20000));

    // Row 1 is the second channel added, "Series" with id 4, so the started intent must carry 4
    // and "Series".
    Shown.touch(Rows.shown(channels, 1));
    Intent vod = shadowOf(a).getNextStartedActivity();
    assertEquals(SkyVODMainActivity.class.getName(), vod.getComponent().getClassName());
    // The default 0 cannot be mistaken for the expected 4, so a missing extra fails here.
    assertEquals(4, vod.getIntExtra("categoryId", 0));
    assertEquals("Series", vod.getStringExtra("categoryName"));

    Shown.touch(Rows.shown(channels, 2));
    assertEquals(LocalResourceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

    // the list is kept: the next start shows it before the backend answers
    StandInServer.stop();
    // With the server stopped, the three rows can only come from the list kept by the first
    // activity, and no polling is used because they must be there right after setup.
    ChanelActivity again = Robolectric.buildActivity(ChanelActivity.class).setup().get();
    assertEquals(3, ((ListView) again.findViewById(R.id.gvCategorylist)).getAdapter().getCount());
  }

  @Test
  public void aReplyWithoutChannelsShowsTheNoDataText() {
    StandInServer.start();
    // The reply has a code and a message but no channel data.
    StandInServer.route("adop.app.backend.example", "/filmvideo/program/list", c -> "{\"code\":\"0\",\"msg\":\"ok\"}");
    ChanelActivity a = Robolectric.buildActivity(ChanelActivity.class).setup().get();
    View noData = a.findViewById(R.id.tv_no_data);
    assertTrue(TvLinkAccess.until(noData::isShown, 20000));
    assertFalse(a.findViewById(R.id.gvCategorylist).isShown());
  }

  @Test
  public void twoBannerPositionsShowADotForEachPage() {
    StandInServer.start();
    for (int i = 1; i <= 2; i++) {
      // Two entries for position 16 that differ only in their picture and page addresses.
      CoreEndpoints.addPosition(JsonParser.parseString("{\"position\":16,\"action\":1,\"clickable\":1,\"type\":2,"
          + "\"start_tick\":-1,\"end_tick\":-1,\"urls\":[{\"size\":\"1080*1920\",\"url\":\"http://pictures.example/b" + i + ".png\"}],"
          + "\"args\":{\"url\":\"http://notice.example/n" + i + ".html\"}}").getAsJsonObject());
    }
    // Starting the service's command makes it fetch the positions; the next line waits until both
    // are stored under position 16.
    Robolectric.buildService(OperationPositionService.class).create().startCommand(0, 1);
    assertTrue(TvLinkAccess.until(() -> OpPositionManager.getInstance().getOpPositionList(16).size() == 2, 20000));

    ChanelActivity a = Robolectric.buildActivity(ChanelActivity.class).setup().get();
    ViewGroup dots = a.findViewById(R.id.indicator);
    assertTrue(dots.isShown());
    // One indicator child per stored position, so two positions give two dots.
    assertEquals(2, dots.getChildCount());
  }

  @Test
  public void aWebBannerOpensItsPageOnTheScreen() {
    StandInServer.start();
    // A single entry for position 16 whose page address is given at the top level.
    CoreEndpoints.addPosition(JsonParser.parseString("{\"position\":16,\"action\":1,\"clickable\":1,\"type\":3,"
        + "\"start_tick\":-1,\"end_tick\":-1,\"url\":\"http://notice.example/web.html\"}").getAsJsonObject());
    Robolectric.buildService(OperationPositionService.class).create().startCommand(0, 1);
    assertTrue(TvLinkAccess.until(() -> OpPositionManager.getInstance().getOpPositionList(16).size() == 1, 20000));

    ChanelActivity a = Robolectric.buildActivity(ChanelActivity.class).setup().get();
    // The touch goes to the banner picture's parent view rather than the picture itself.
    Shown.touch((View) a.findViewById(R.id.iv_banner_ad_pic).getParent());
    Dialog page = ShadowDialog.getLatestDialog();
    assertTrue(page != null && page.isShowing());
    // The dialog's content view holds the WebView as its first child; the shadow records the last
    // URL it was asked to load.
    WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals("http://notice.example/web.html", shadowOf(web).getLastLoadedUrl());
  }
}
