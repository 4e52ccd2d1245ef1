package com.obbetia.skyclientcenter.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import com.obbetia.deservice.TvLinkAccess;
import com.zcl.zredkey.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.StandInServer;
import server.TvEndpoints;

/** Job 8: the resource home lists the channels from the backend (and keeps them for the next start); a channel opens its VOD browser. */
@RunWith(RobolectricTestRunner.class)
public class ChanelActivityTest {
  @After
  public void stop() {
    StandInServer.stop();
  }

  @Test
  public void listsChannelsAndOpensOne() {
    StandInServer.start();
    TvEndpoints.VOD.clear();
    TvEndpoints.addVod(3, "Movies", "Morning Tide", "Drama", "US", "2019");
    TvEndpoints.addVod(4, "Series", "Long Road", "Drama", "UK", "2018");
    ChanelActivity a = Robolectric.buildActivity(ChanelActivity.class).setup().get();
    ListView channels = a.findViewById(R.id.gvCategorylist);
    assertTrue(TvLinkAccess.until(() -> channels.getAdapter().getCount() == 2, 20000));

    shadowOf(channels).performItemClick(1);
    Intent vod = shadowOf(a).getNextStartedActivity();
    assertEquals(SkyVODMainActivity.class.getName(), vod.getComponent().getClassName());
    assertEquals(4, vod.getIntExtra("categoryId", 0));
    assertEquals("Series", vod.getStringExtra("categoryName"));

    // the list is kept: the next start shows it before the backend answers
    StandInServer.stop();
    ChanelActivity again = Robolectric.buildActivity(ChanelActivity.class).setup().get();
    assertEquals(2, ((ListView) again.findViewById(R.id.gvCategorylist)).getAdapter().getCount());
  }
}
