package com.obbetia.video.tvpai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.obbetia.video.Idle;
import com.obbetia.video.data.tvstation.Station;
import com.zcl.zredkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The TV-station page: stations of the first group, today's schedule, and another station's on a tap. */
@RunWith(RobolectricTestRunner.class)
public class TvStationPageTest {
    @Before
    public void startServer() {
        StandInServer.start();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void showsStationSchedulesAndSwitchesStation() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentTVStation()).commitNow();
        assertTrue(Idle.until(() -> programs(activity) != null && programs(activity).getCount() > 0));
        ListView stations = (ListView) activity.findViewById(R.id.tv_station_wall_list);
        assertEquals(2, stations.getAdapter().getCount());
        assertEquals("CCTV-1", ((Station) stations.getAdapter().getItem(0)).tvst_name);
        assertEquals("06:00  朝闻天下", programs(activity).getItemAtPosition(0));

        stations.performItemClick(stations, 1, 1);
        assertTrue(Idle.until(() -> "06:00  体育新闻".equals(programs(activity).getItemAtPosition(0))));
    }

    private static ListView programs(FragmentActivity activity) {
        return (ListView) activity.findViewById(R.id.program_list_view);
    }
}
