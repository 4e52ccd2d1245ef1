/*
 * Drives the prize flow against StandInServer. Two periods are bought with the draw delay set to
 * zero, and the records screen's published page then lists both wins. The second row's prize is
 * turned into cash through the conversion screen, and the first row's prize is shipped through the
 * shipments screen and its address picker. Robolectric only records intents started for result, so
 * each one is taken from the starter's shadow, its activity is built from it by hand, and the
 * result is handed back with receiveResult. The server state and the current user are static, so
 * they are set in setup and cleared in teardown.
 */
package com.obbetia.ttg.order.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.Manifest;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.activity.order.OrderAddressActivity;
import com.obbetia.irredkey.activity.order.layout.AddressLayout;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.OrderAddress;
import com.obbetia.ttg.order.TTGConversionActivity;
import com.obbetia.ttg.order.TTGOrderRecordListActivity;
import com.obbetia.ttg.order.TTGShipmentsActivity;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.StandInServer;
import server.TtgEndpoints;

/** A won prize is converted to cash (less the 10% fee) or shipped to an address, from the published records. */
@RunWith(RobolectricTestRunner.class)
public class PrizeTest {
    @Before
    public void startServer() {
        StandInServer.start();
        // Idle.images sets up the shared image loader only when no earlier test has already done
        // so.
        Idle.images(RuntimeEnvironment.getApplication());
        // A user with an access token goes into the UserInfoCenter singleton, and teardown sets it
        // back to null so the next test starts without one.
        UserInfo user = new UserInfo();
        user.setAccessToken("token-1");
        UserInfoCenter.getInstance().setUserInfo(user);
    }

    @After
    public void stopServer() {
        // drawDelaySeconds is static and the test sets it to 0, so it is put back to 180 before
        // the next test can inherit the zero.
        TtgEndpoints.drawDelaySeconds = 180;
        UserInfoCenter.getInstance().setUserInfo(null);
        StandInServer.stop();
    }

    @Test
    public void convertsOnePrizeAndShipsAnother() throws Exception {
        TtgEndpoints.addPeriod("g2", "p2", "耳机", 100, 3);
        TtgEndpoints.addPeriod("g3", "p3", "台灯", 50, 2);
        // The asserts below rely on this arithmetic: 500, less 3 × 100 for p2 and 2 × 50 for p3,
        // leaves 100.
        TtgEndpoints.balance = 500;
        TtgEndpoints.drawDelaySeconds = 0;
        TtgEndpoints.buy(JsonParser.parseString("{period_id:'p2',buy_times:3}").getAsJsonObject());
        TtgEndpoints.buy(JsonParser.parseString("{period_id:'p3',buy_times:2}").getAsJsonObject());

        TTGOrderRecordListActivity records = Robolectric.buildActivity(TTGOrderRecordListActivity.class).setup().get();
        ViewPager pager = records.findViewById(R.id.viewPager);
        // The indicator tab tagged 2 is touched, then Idle.slide runs the pager's scroll frame by
        // frame until it rests on that page.
        Shown.touch(records.findViewById(R.id.indicator).findViewWithTag(2)); // 已揭晓
        Idle.slide(pager);
        // The page-2 fragment is read straight from the pager's adapter, so its list adapter and
        // list view can be inspected.
        OrderRecordListFragment published = (OrderRecordListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        // Both bought periods must be listed. Row 1 holds p2, so p3 is row 0, which is the row
        // shipped further down.
        assertTrue(Idle.until(() -> published.adapter != null && published.adapter.getCount() == 2));
        assertEquals("p2", published.adapter.getItem(1).period_id);
        ListView rows = published.listView.getRefreshableView();

        // Converting p2 starts an intent whose award_price is 300. After commit, the balance is
        // 100 + 270, which is the 300 less its 10% fee.
        Shown.touch(Rows.shown(rows, 1).findViewById(R.id.tv_conversion));
        ShadowActivity.IntentForResult toCash = shadowOf(records).getNextStartedActivityForResult();
        assertEquals(300, toCash.intent.getIntExtra("award_price", 0));
        TTGConversionActivity cash = Robolectric.buildActivity(TTGConversionActivity.class, toCash.intent).setup().get();
        Shown.touch(cash.findViewById(R.id.ll_commit));
        assertTrue(Idle.until(cash::isFinishing));
        assertEquals(100 + 270, TtgEndpoints.balance);
        // The conversion screen's result reaches the records activity as onActivityResult would,
        // and only after that does row 1's AwardStatus read 1.
        shadowOf(records).receiveResult(toCash.intent, Activity.RESULT_OK, shadowOf(cash).getResultIntent());
        assertEquals(1, published.adapter.getItem(1).AwardStatus);

        Shown.touch(Rows.shown(rows, 0).findViewById(R.id.tv_shipments));
        Intent toShip = shadowOf(records).getNextStartedActivityForResult().intent;
        TTGShipmentsActivity ship = Robolectric.buildActivity(TTGShipmentsActivity.class, toShip).setup().get();
        OrderAddress address = new OrderAddress();
        address.user_name = "张三"; address.mobile = "13800000000"; address.province = "广东"; address.city = "深圳";
        address.county = "南山"; address.address_name = "科技园"; address.house_number = "1号";
        // Both location permissions are granted in the application's shadow before the address row
        // is touched.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ViewGroup form = ship.findViewById(R.id.ll_root_view);
        // Only the direct children of ll_root_view are scanned, and every AddressLayout among them
        // is touched.
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof AddressLayout) {
                Shown.touch(form.getChildAt(i));
            }
        }
        // The touch started OrderAddressActivity for result. The prepared address is returned to
        // it under the order_address extra instead of being picked on screen.
        Intent picker = shadowOf(ship).getNextStartedActivityForResult().intent;
        assertEquals(OrderAddressActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(ship).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("order_address", address));
        Shown.touch(ship.findViewById(R.id.btn_submit));
        assertTrue(Idle.until(ship::isFinishing));
        // The server stored p3's address as province, city, county, address name and house number
        // joined with no separator: 广东 + 深圳 + 南山 + 科技园 + 1号.
        assertEquals("广东深圳南山科技园1号", TtgEndpoints.PERIODS.get("p3").get("ship_address").getAsString());
    }
}
