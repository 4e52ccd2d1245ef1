package com.obbetia.irredkey.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.activity.EventsDetailActivity;
import com.obbetia.irredkey.activity.HotEventsActivity;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.UIHelper;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;
import server.StoresEndpoints;

/** The hot events list from its router link (the discovery tab's entry); a running event opens its page, an ended one does not, also after a pull loads the list again. */
@RunWith(RobolectricTestRunner.class)
public class HotEventsTest {
    @Before
    public void setUp() {
        StandInServer.start();
        UserInfo user = new UserInfo();
        user.setAccessToken("token-e");
        user.setUserId("user-e");
        UserInfoCenter.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        UserInfoCenter.getInstance().setUserInfo(null);
        StandInServer.stop();
    }

    @Test
    public void runningEventOpensItsPage() {
        // Image loading is hooked to Idle before the rows load their pictures.
        Idle.images(RuntimeEnvironment.getApplication());
        StoresEndpoints.addEvent("Spring sale", "http://img.example/sale.png", "http://events.example/sale.html", "600*240", 1);
        StoresEndpoints.addEvent("Winter sale", "http://img.example/winter.png", "http://events.example/winter.html", "600*240", 2);

        // A plain Activity serves only as the context the router starts from.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The router turns the link into an intent. The test captures that intent and builds the
        // events screen from it.
        UIHelper.startActivityByURL(home, "zredkey://hotevents");
        Intent started = shadowOf(home).getNextStartedActivity();
        ActivityController<HotEventsActivity> shown = Robolectric.buildActivity(HotEventsActivity.class, started).setup();
        HotEventsActivity events = shown.get();
        ListView list = ((PullToRefreshListView) events.findViewById(R.id.hot_events_listview)).getRefreshableView();
        // Header rows are subtracted so that only event rows are counted.
        assertTrue(Idle.until(() -> list.getCount() - list.getHeaderViewsCount() == 2));

        View ended = Rows.shown(list, 1);
        assertEquals("Winter sale", ((TextView) ended.findViewById(R.id.hot_event_item_title)).getText().toString());
        Shown.touch(ended);
        // The tapped event is the one seeded with 2, and tapping its row starts no activity.
        assertNull(shadowOf(events).getNextStartedActivity());

        Shown.touch(Rows.shown(list, 0));
        // The first row, seeded with 1, opens its page.
        assertEventPage(events, "http://events.example/sale.html");

        // Back from the event's page, a pull from the top loads the list again into the same rows.
        shown.pause().stop().restart().start().resume();
        // The third event is added before the pull, so only a fresh load from the server can show
        // it.
        StoresEndpoints.addEvent("Summer sale", "http://img.example/summer.png", "http://events.example/summer.html", "600*240", 1);
        Shown.drag(list, 300);
        // The count is 3, not 5, so the pull replaced the rows rather than appending to them.
        assertTrue(Idle.until(() -> list.getCount() - list.getHeaderViewsCount() == 3));
        Shown.touch(Rows.shown(list, 0));
        // After the reload the first row still opens the Spring sale page.
        assertEventPage(events, "http://events.example/sale.html");
    }

    /**
     * Takes the next started intent and checks that it targets the event page. It then builds that
     * page and compares the URL its WebView last loaded.
     */
    private static void assertEventPage(HotEventsActivity events, String url) {
        Intent detail = shadowOf(events).getNextStartedActivity();
        assertEquals(EventsDetailActivity.class.getName(), detail.getComponent().getClassName());
        EventsDetailActivity page = Robolectric.buildActivity(EventsDetailActivity.class, detail).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
