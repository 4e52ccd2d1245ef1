/*
 * Opens TvStationWallFragment for a classify id in a bare FragmentActivity and checks its load
 * tips. Id 99 gives an empty wall with the no-stations tip after exactly one stationList request.
 * A 500 from stationList gives the network tip; after VideoEndpoints.install, a tap on the tips
 * view hides it, loads two stations and fills the program fragment. stationList requests are
 * counted from StandInServer.log by path suffix, before and after the open.
 */
package com.obbetia.video.tvpai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.obbetia.video.Idle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;
import server.VideoEndpoints;
import com.obbetia.irredkey.activity.Shown;

/** A station group's page when the server has no stations for it (asked once), and when its list fails and a tap retries. */
@RunWith(RobolectricTestRunner.class)
public class TvStationWallRulesTest {
    @Before
    public void startServer() {
        StandInServer.start();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void groupWithoutStationsSaysSo() {
        // Counting before and after the open isolates the requests this open makes from earlier
        // entries in the log.
        int asked = stationRequests();
        TvStationWallFragment wall = open(99);
        assertEquals("the first load asks for one page, and no next page races it", 1, stationRequests() - asked);
        assertEquals(View.VISIBLE, wall.loadTipsView.getVisibility());
        assertEquals("暂无电视台", tip(wall));
        // No stations means both the tip is visible and the adapter stays empty.
        assertEquals(0, wall.stationAdapter.getCount());
    }

    @Test
    public void failedListShowsTipAndTapRetries() {
        // Only stationList is routed to fail here, with status 500 and the body down.
        StandInServer.route("videoapi.example", "/tvstation/stationList.jss", c -> StandInServer.Reply.status(500, "down"));
        TvStationWallFragment wall = open(1);
        assertEquals("网络有问题", tip(wall));
        assertEquals(0, wall.stationAdapter.getCount());

        // The endpoints are installed again before the tap, so the retry gets a normal station
        // list.
        VideoEndpoints.install();
        Shown.touch(wall.loadTipsView);
        Idle.settle();
        // A successful retry hides the tips view entirely, not just changes its text.
        assertEquals(View.GONE, wall.loadTipsView.getVisibility());
        assertEquals(2, wall.stationAdapter.getCount());
        assertTrue(wall.programFragment.adapter.getCount() > 0);
    }

    private static TvStationWallFragment open(int classifyId) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TvStationWallFragment wall = TvStationWallFragment.newInstance(classifyId);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, wall).commitNow();
        // open settles after commitNow, so callers assert on the state after the first load
        // without waiting themselves.
        Idle.settle();
        return wall;
    }

    private static int stationRequests() {
        int n = 0;
        for (String call : StandInServer.log()) {
            // Log entries carry the method and host before the path, so a suffix match counts the
            // call whatever precedes it.
            n += call.endsWith("/tvstation/stationList.jss") ? 1 : 0;
        }
        return n;
    }

    private static String tip(TvStationWallFragment wall) {
        // The tip's text is the tips view's third child.
        return ((TextView) wall.loadTipsView.getChildAt(2)).getText().toString();
    }
}
