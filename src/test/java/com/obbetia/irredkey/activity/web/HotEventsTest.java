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

import server.StandInServer;
import server.StoresEndpoints;

/** Job 3: the hot events list from its router link (the discovery tab's entry); a running event opens its page, an ended one does not. */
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
        Idle.images(RuntimeEnvironment.getApplication());
        StoresEndpoints.addEvent("Spring sale", "http://img.example/sale.png", "http://events.example/sale.html", "600*240", 1);
        StoresEndpoints.addEvent("Winter sale", "http://img.example/winter.png", "http://events.example/winter.html", "600*240", 2);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.startActivityByURL(home, "zredkey://hotevents");
        Intent started = shadowOf(home).getNextStartedActivity();
        HotEventsActivity events = Robolectric.buildActivity(HotEventsActivity.class, started).setup().get();
        ListView list = ((PullToRefreshListView) events.findViewById(R.id.hot_events_listview)).getRefreshableView();
        assertTrue(Idle.until(() -> list.getCount() - list.getHeaderViewsCount() == 2));

        View ended = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("Winter sale", ((TextView) ended.findViewById(R.id.hot_event_item_title)).getText().toString());
        ended.findViewById(R.id.ll_item).performClick();
        assertNull(shadowOf(events).getNextStartedActivity());

        View running = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        running.findViewById(R.id.ll_item).performClick();
        Intent detail = shadowOf(events).getNextStartedActivity();
        assertEquals(EventsDetailActivity.class.getName(), detail.getComponent().getClassName());
        EventsDetailActivity page = Robolectric.buildActivity(EventsDetailActivity.class, detail).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals("http://events.example/sale.html", shadowOf(web).getLastLoadedUrl());
    }
}
