/*
 * Hosts the discovery tab in a bare FragmentActivity and waits for its nearby list to be filled
 * from StandInServer. It then checks the first entry's title and touches that entry to see which
 * activity it starts.
 */
package com.obbetia.video.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.activity.home.fragment.tab.FragmentDiscovery;
import com.obbetia.video.Idle;
import com.obbetia.video.data.tvstation.DiscoveryLayout;
import com.zcl.zredkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** The discovery tab: the nearby page lists what the server lays out, and an entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTabTest {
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
    public void nearbyPageListsServerEntriesAndOpensOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentDiscovery tab = new FragmentDiscovery();
        // commitNow attaches the fragment at once. The visible hint is then set by hand, as a
        // pager would set it, before the list is waited for.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        assertTrue(Idle.until(() -> {
            // The list is looked up again on each round because it may not exist yet when the wait
            // starts.
            ListView shown = (ListView) activity.findViewById(R.id.discovery_list_view);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getCount() > 0;
        }));
        ListView list = (ListView) activity.findViewById(R.id.discovery_list_view);
        DiscoveryLayout first = (DiscoveryLayout) list.getAdapter().getItem(0);
        assertEquals("附近门店", first.title);

        Shown.touch(Rows.shown(list, 0));
        // Robolectric only records the started intent, so the target is checked by its component's
        // class name.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.obbetia.irredkey.activity.ObbetiaStoreActivity", opened.getComponent().getClassName());
    }
}
