/*
 * Hosts FragmentTVPai in a bare FragmentActivity and drives it against StandInServer. A VOD tile
 * found by its title starts LongVideoActivity, and that screen then shows the same title. The
 * station label opens the station list with a program list, and a tap on another station switches
 * the schedule. A failing classify request shows the network tip, and after VideoEndpoints.install
 * a tap on the tip loads the stations. The helpers tile and programs return null until their views
 * exist, so both are safe to call inside Idle.until conditions.
 */
package com.obbetia.video.tvpai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.activity.home.fragment.tab.FragmentTVPai;
import com.obbetia.video.Idle;
import com.obbetia.video.data.tvstation.Station;
import com.zcl.zredkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import server.VideoEndpoints;

/** The TV-pai tab: a VOD tile opens its long video; the station label turns to the stations, today's schedule, and another station's on a tap; failed station groups show the failed tip, and a tap on it loads them. */
@RunWith(RobolectricTestRunner.class)
public class TvStationPageTest {
    @Before
    public void startServer() {
        StandInServer.start();
        Idle.images(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void vodTileOpensItsLongVideo() {
        FragmentActivity activity = openTab();
        // The tile is looked up twice, once inside the wait and again for use, because the lambda
        // cannot hand its result out.
        assertTrue(Idle.until(() -> tile(activity.getWindow().getDecorView(), "夜空") != null));
        View tile = tile(activity.getWindow().getDecorView(), "夜空");
        // The row must be shown and laid out with a nonzero size before it is touched.
        assertTrue(tile.isShown() && tile.getWidth() > 0 && tile.getHeight() > 0);
        Shown.touch(tile);
        // Robolectric records the started intent instead of starting the activity, so the intent
        // is taken from the shadow and built by hand below.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LongVideoActivity.class.getName(), opened.getComponent().getClassName());

        // The title is waited for because the long video's detail arrives after setup returns.
        LongVideoActivity longVideo = Robolectric.buildActivity(LongVideoActivity.class, opened).setup().get();
        TextView title = (TextView) longVideo.findViewById(R.id.activity_long_video_title_tv);
        assertTrue(Idle.until(() -> "夜空".equals(title.getText().toString())));
    }

    @Test
    public void showsStationSchedulesAndSwitchesStation() {
        FragmentActivity activity = openTab();
        TextView label = (TextView) activity.findViewById(R.id.tv_pai_tab_tv_station);
        // The label is touched only once it is shown with a width, so the touch lands on a
        // laid-out view.
        assertTrue(Idle.until(() -> label.isShown() && label.getWidth() > 0));
        assertEquals("电视台", label.getText().toString());
        Shown.touch(label);
        assertTrue(Idle.until(() -> programs(activity) != null && programs(activity).getCount() > 0));
        ListView stations = (ListView) activity.findViewById(R.id.tv_station_wall_list);
        assertTrue(stations.isShown());
        // Two stations are listed, CCTV-1 first, and the first program row is the time and title
        // joined by two spaces.
        assertEquals(2, stations.getAdapter().getCount());
        assertEquals("CCTV-1", ((Station) stations.getAdapter().getItem(0)).tvst_name);
        assertEquals("06:00  朝闻天下", programs(activity).getItemAtPosition(0));

        // Touching the row at position 1 selects the second station, and the wait ends only when
        // its first program differs from the first station's.
        Shown.touch(Rows.shown(stations, 1));
        assertTrue(Idle.until(() -> "06:00  体育新闻".equals(programs(activity).getItemAtPosition(0))));
    }

    @Test
    public void failedStationGroupsShowTheFailedTipAndATapLoadsThem() {
        // The classify path answers 500 with the body down for this test only.
        StandInServer.route("videoapi.example", "/tvstation/getStationClassify.jss", c -> StandInServer.Reply.status(500, "down"));
        FragmentActivity activity = openTab();
        TextView label = (TextView) activity.findViewById(R.id.tv_pai_tab_tv_station);
        assertTrue(Idle.until(() -> label.isShown() && label.getWidth() > 0));
        Shown.touch(label);
        // The network tip is found by its text anywhere in the decor view.
        assertTrue(Idle.until(() -> Shown.text(activity.getWindow().getDecorView(), "网络有问题") != null));

        // The endpoints are installed again before the tap, so the reload started from the tips
        // view can get a normal classify reply.
        VideoEndpoints.install();
        Shown.touch(activity.findViewById(R.id.tv_station_load_tips_view));
        assertTrue(Idle.until(() -> programs(activity) != null && programs(activity).getCount() > 0));
        assertTrue(activity.findViewById(R.id.tv_station_wall_list).isShown());
    }

    private static FragmentActivity openTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist when openTab returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentTVPai()).commitNow();
        return activity;
    }

    /** The shown list row whose title reads title. */
    private static View tile(View view, String title) {
        // A RecyclerView's direct children are checked for a shown row whose tv_title matches; a
        // RecyclerView without a match returns null without searching deeper, and any other
        // ViewGroup is searched child by child, depth first.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = (TextView) list.getChildAt(i).findViewById(R.id.tv_title);
                // Attached rows that are not shown are skipped, so only a row that can be touched
                // is returned.
                if (t != null && title.equals(t.getText().toString()) && list.getChildAt(i).isShown()) {
                    return list.getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ListView programs(FragmentActivity activity) {
        // findViewById returns null until the program list is in the hierarchy, which the callers'
        // null checks rely on.
        return (ListView) activity.findViewById(R.id.program_list_view);
    }
}
