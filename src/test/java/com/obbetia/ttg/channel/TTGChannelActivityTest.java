/*
 * Tests TTGChannelActivity's goods grid against periods seeded through TtgEndpoints, or against a
 * route installed directly on StandInServer. The tests cover four areas. First, opening the
 * channel from its router URL, reordering by a title tab and opening a detail. Second, paging with
 * pull-up twenty at a time until nothing remains. Third, the empty view and its reset when the
 * screen returns. Fourth, retrying a page that failed. Every test gets a started server and
 * Idle.images first and a stopped server afterwards. Waits go through Idle.until because loading
 * is asynchronous.
 */
package com.obbetia.ttg.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonParser;
import com.obbetia.ttg.channel.adapter.GoodsAdapter;
import com.obbetia.ttg.data.TTGChannelResp;
import com.obbetia.ttg.detail.TTGDetailActivity;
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
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import server.TtgEndpoints;
import com.obbetia.irredkey.activity.Shown;

/** A router URL opens the channel; its tabs order the goods; a goods item opens its period's detail. */
@RunWith(RobolectricTestRunner.class)
public class TTGChannelActivityTest {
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
    public void routerUrlOpensChannelAndTabsOrderGoods() {
        // The fourth argument is the price per person-time and the fifth the person-times on sale.
        // The two goods differ in both, so each sort order puts a different one first.
        TtgEndpoints.addPeriod("g1", "p1", "电饭煲", 1, 100);
        TtgEndpoints.addPeriod("g2", "p2", "手机", 2, 3000);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UIHelper.startActivityByURL(from, "zredkey://ttg/channel"));
        Intent opened = shadowOf(from).getNextStartedActivity();
        // Resolving the implicit intent through the package manager checks that the manifest maps
        // the router URL to TTGChannelActivity.
        assertEquals(TTGChannelActivity.class.getName(), from.getPackageManager().resolveActivity(opened, 0).activityInfo.name);

        // Robolectric only records the started intent, so the channel is built from that recorded
        // intent.
        TTGChannelActivity channel = Robolectric.buildActivity(TTGChannelActivity.class, opened).setup().get();
        GridView grid = channel.gridView.getRefreshableView();
        GoodsAdapter goods = (GoodsAdapter) grid.getAdapter();
        assertTrue(Idle.until(() -> goods.getCount() == 2));
        assertEquals("电饭煲", ((TTGChannelResp.GoodsInfo) goods.getItem(0)).goods_title); // fewest left first

        // Tabs are looked up by tag. The re-sort completes asynchronously, so the new first item
        // is polled.
        Shown.touch(channel.findViewById(R.id.ll_title_container).findViewWithTag(3)); // dearest first
        assertTrue(Idle.until(() -> "手机".equals(((TTGChannelResp.GoodsInfo) goods.getItem(0)).goods_title)));
        // Grid cells exist only after layout, so the test waits for one before touching the first
        // cell.
        assertTrue(Idle.until(() -> grid.getChildCount() > 0));
        Shown.touch(grid.getChildAt(0));
        Intent detail = shadowOf(channel).getNextStartedActivity();
        assertEquals(TTGDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g2", detail.getStringExtra("goods_id"));
        assertEquals("p2", detail.getStringExtra("period_id"));
    }

    @Test
    public void pullUpAppendsNextPageUntilNoneRemain() {
        // Goods i has 100 + i person-times left. Fewest-left-first ordering therefore puts goods 1
        // to 20 on the first page and goods 21 alone on the second.
        for (int i = 1; i <= 21; i++) {
            TtgEndpoints.addPeriod("g" + i, "p" + i, "商品" + i, 1, 100 + i);
        }
        TTGChannelActivity channel = Robolectric.buildActivity(TTGChannelActivity.class).setup().get();
        GoodsAdapter goods = (GoodsAdapter) channel.gridView.getRefreshableView().getAdapter();
        // The first page holds twenty rows, the grid's page size.
        assertTrue(Idle.until(() -> goods.getCount() == 20));
        Shown.pullUp(channel.gridView);
        assertTrue(Idle.until(() -> goods.getCount() == 21));
        assertEquals("商品21", ((TTGChannelResp.GoodsInfo) goods.getItem(20)).goods_title); // most left to sell comes last
        // A third fetch finds nothing more, so the activity toasts no_more_data and the count
        // stays at 21.
        Shown.pullUp(channel.gridView);
        assertTrue(Idle.until(() -> channel.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(21, goods.getCount());
    }

    @Test
    public void emptyNextPageThenReturningShowsFirstPageOnce() {
        for (int i = 1; i <= 21; i++) {
            TtgEndpoints.addPeriod("g" + i, "p" + i, "商品" + i, 1, 100 + i);
        }
        ActivityController<TTGChannelActivity> shown = Robolectric.buildActivity(TTGChannelActivity.class).setup();
        TTGChannelActivity channel = shown.get();
        GoodsAdapter goods = (GoodsAdapter) channel.gridView.getRefreshableView().getAdapter();
        assertTrue(Idle.until(() -> goods.getCount() == 20));
        // A balance of 121 pays for all 121 person-times of p21 (100 + 21). That period sells out,
        // so the next page comes back empty.
        TtgEndpoints.balance = 121;
        TtgEndpoints.buy(JsonParser.parseString("{period_id:'p21',buy_times:121}").getAsJsonObject()); // the last goods sells out
        Shown.pullUp(channel.gridView);
        View empty = channel.findViewById(R.id.tv_no_data_ttg_channel);
        // An empty next page shows the no-data view even though twenty rows are already listed.
        assertTrue(Idle.until(() -> empty.getVisibility() == View.VISIBLE));

        // Driving the lifecycle back to resumed reloads the first page: the empty view goes away
        // and the count is exactly 20, not 40, so the reload replaces rather than appends.
        shown.pause().stop().restart().start().resume();
        assertTrue(Idle.until(() -> empty.getVisibility() == View.GONE));
        assertEquals(20, goods.getCount());
    }

    @Test
    public void aPullUpThatFailsAsksForTheSamePageAgain() {
        int[] failed = {0};
        // This route replaces the seeded goods list. Page 0 returns twenty rows, and every later
        // page returns one row named g<page>-<index>.
        StandInServer.route("ttg.app.backend.example", "/v1/goods/list", c -> {
            int page = Integer.parseInt(c.param("page"));
            // The post-increment makes only the first page-1 request fail: failed[0] goes from 0
            // to 1, and later requests pass.
            if (page == 1 && failed[0]++ == 0) return StandInServer.Reply.status(500, "down");
            StringBuilder rows = new StringBuilder();
            for (int i = 0; i < (page == 0 ? 20 : 1); i++) {
                rows.append(i == 0 ? "" : ",").append("{goods_title:'g").append(page).append('-').append(i).append("'}");
            }
            return "{code:0,has_more:1,data:[" + rows + "]}";
        });
        TTGChannelActivity channel = Robolectric.buildActivity(TTGChannelActivity.class).setup().get();
        GoodsAdapter goods = (GoodsAdapter) channel.gridView.getRefreshableView().getAdapter();
        assertTrue(Idle.until(() -> goods.getCount() == 20));
        Shown.pullUp(channel.gridView); // page 1 fails
        // Waiting for the refresh indicator to stop confirms the failed load has ended before the
        // second pull.
        assertTrue(Idle.until(() -> failed[0] == 1 && !channel.gridView.isRefreshing()));
        Shown.pullUp(channel.gridView);
        assertTrue(Idle.until(() -> goods.getCount() == 21));
        // Row 20 is page 1's first row, so the failed attempt did not advance the page counter.
        assertEquals("g1-0", ((TTGChannelResp.GoodsInfo) goods.getItem(20)).goods_title);
    }
}
