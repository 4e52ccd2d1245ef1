/*
 * Covers TTGOrderRecordListActivity and its OrderRecordListFragment pages with a signed-in user.
 * The first test reaches the records from HomeActivity's Me tab. Page 0 lists the undrawn period
 * bought twice, and tapping a row opens it. Page 2 lists the drawn, sold-out period marked as won.
 * The second test installs its own order-list route: after a failed or empty pull-up, the next
 * pull-up asks for the same page again. After each test drawDelaySeconds goes back to 180 and the
 * user is signed out.
 */
package com.obbetia.ttg.order.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.activity.home.HomeActivity;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.ttg.order.TTGOrderRecordListActivity;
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
import server.TtgEndpoints;

/** The Me tab opens the shop's records; the ongoing tab lists the open period (a tap opens its goods), the published tab the drawn one. */
@RunWith(RobolectricTestRunner.class)
public class OrderRecordListTest {
    @Before
    public void startServer() {
        StandInServer.start();
        Idle.images(RuntimeEnvironment.getApplication());
        UserInfo user = new UserInfo();
        user.setAccessToken("token-1");
        UserInfoCenter.getInstance().setUserInfo(user);
    }

    @After
    public void stopServer() {
        TtgEndpoints.drawDelaySeconds = 180;
        UserInfoCenter.getInstance().setUserInfo(null);
        StandInServer.stop();
    }

    @Test
    public void meTabOpensRecordsByStatus() {
        TtgEndpoints.addPeriod("g1", "p1", "电饭煲", 1, 100);
        // Three person-times are bought out by the buy of 3 below. With drawDelaySeconds at 0, p2
        // is drawn at once, while p1 with 100 stays open.
        TtgEndpoints.addPeriod("g2", "p2", "耳机", 1, 3);
        TtgEndpoints.balance = 10;
        TtgEndpoints.drawDelaySeconds = 0;
        TtgEndpoints.buy(JsonParser.parseString("{period_id:'p1',buy_times:2}").getAsJsonObject());
        TtgEndpoints.buy(JsonParser.parseString("{period_id:'p2',buy_times:3}").getAsJsonObject());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Shown.touch(home.tabFragment.getView().findViewById(R.id.rl_tab_my));
        // Idling the main looper lets the Me tab's content appear before its record entry is
        // touched.
        shadowOf(Looper.getMainLooper()).idle();
        Shown.touch(home.findViewById(R.id.iev_ttg_record));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(TTGOrderRecordListActivity.class.getName(), opened.getComponent().getClassName());

        TTGOrderRecordListActivity records = Robolectric.buildActivity(TTGOrderRecordListActivity.class, opened).setup().get();
        ViewPager pager = records.findViewById(R.id.viewPager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        OrderRecordListFragment ongoing = (OrderRecordListFragment) pages.getItem(0);
        // adapter is null until the fragment's first load, so both conditions are polled.
        assertTrue(Idle.until(() -> ongoing.adapter != null && ongoing.adapter.getCount() == 1));
        assertEquals("p1", ongoing.adapter.getItem(0).period_id);
        // buy_tims counts the two person-times bought for p1.
        assertEquals(2, ongoing.adapter.getItem(0).buy_tims);
        ListView rows = ongoing.listView.getRefreshableView();
        Shown.touch(Rows.shown(rows, 0));
        assertEquals("p1", shadowOf(records).getNextStartedActivity().getStringExtra("period_id"));

        // Selecting page 2 lets that fragment load its list.
        pager.setCurrentItem(2);
        OrderRecordListFragment published = (OrderRecordListFragment) pages.getItem(2);
        assertTrue(Idle.until(() -> published.adapter != null && published.adapter.getCount() == 1));
        assertEquals("p2", published.adapter.getItem(0).period_id);
        // The user holds all three codes of p2, so the drawn period must be a win.
        assertEquals(1, published.adapter.getItem(0).is_award);
    }

    @Test
    public void aPullUpThatFailsOrFindsNothingAsksForTheSamePageAgain() {
        // asked[1] and asked[2] count the requests for pages 1 and 2.
        int[] asked = new int[3];
        StandInServer.route("ttg.app.backend.example", "/v1/order/list", c -> {
            int page = Integer.parseInt(c.param("page"));
            // Only the first page-1 request answers 500; later ones go through.
            if (page == 1 && asked[1]++ == 0) return StandInServer.Reply.status(500, "down");
            if (!"1".equals(c.param("status")) || page > 2 || page == 2 && asked[2]++ == 0) return "{code:0,data:[]}"; // page 2 is empty when first asked for
            // The remaining requests get ten rows named p<page>-<index>, so row names show which
            // page was appended.
            StringBuilder rows = new StringBuilder();
            for (int i = 0; i < 10; i++) {
                rows.append(i == 0 ? "" : ",").append("{period_id:'p").append(page).append('-').append(i).append("'}");
            }
            return "{code:0,data:[" + rows + "]}";
        });
        TTGOrderRecordListActivity records = Robolectric.buildActivity(TTGOrderRecordListActivity.class).setup().get();
        ViewPager pager = records.findViewById(R.id.viewPager);
        OrderRecordListFragment ongoing = (OrderRecordListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // The ongoing page's first load is page 0, giving ten rows.
        assertTrue(Idle.until(() -> ongoing.adapter != null && ongoing.adapter.getCount() == 10));
        Shown.pullUp(ongoing.listView); // page 1 fails
        // This waits only for the failed load to end; the count stays at 10.
        assertTrue(Idle.until(() -> !ongoing.listView.isRefreshing()));
        Shown.pullUp(ongoing.listView);
        assertTrue(Idle.until(() -> ongoing.adapter.getCount() == 20));
        // Row 10 is page 1's first row, so the retry asked for page 1 again, not page 2.
        assertEquals("p1-0", ongoing.adapter.getItem(10).period_id);
        Shown.pullUp(ongoing.listView); // page 2 has nothing yet
        // asked[2] reaching 1 shows page 2 was requested and came back empty.
        assertTrue(Idle.until(() -> asked[2] == 1 && !ongoing.listView.isRefreshing()));
        Shown.pullUp(ongoing.listView);
        assertTrue(Idle.until(() -> ongoing.adapter.getCount() == 30));
        // Row 20 is page 2's first row, so the empty answer did not move the next request past
        // page 2.
        assertEquals("p2-0", ongoing.adapter.getItem(20).period_id);
    }
}
