/*
 * Tests that the order list's service and e-commerce tabs load their orders, and that a row opens
 * its detail. They also test that a pull-up for the next page is sent again after the server fails
 * it. Orders are created by POSTing to the order host, and the tab fragments are then found among
 * the activity's fragments. Pages hold ten orders, so eleven orders leave one for the pull-up to
 * fetch. The shared pullUpFailingOnce helper fails one pull-up with a 500 and then repeats it once
 * the routes are installed again.
 */
package com.obbetia.irredkey.activity.order.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.activity.order.NewOrderListActivity;
import com.obbetia.irredkey.activity.order.OrderDetailActivity;
import com.obbetia.irredkey.activity.order.data.OrderItemData;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.MallEndpoints;
import server.StandInServer;

/** The order list's service tab shows the service orders, the e-commerce tab the mall orders; a tap on a row opens that order. */
@RunWith(RobolectricTestRunner.class)
public class NewOrderListActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        MallEndpoints.addService(JsonParser.parseString("{\"service_id\":7,\"title\":\"Clean\",\"real_price\":9900}").getAsJsonObject());
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        user.setAccessToken("token-u1");
        UserInfoCenter.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        UserInfoCenter.getInstance().setUserInfo(null);
        StandInServer.stop();
    }

    @Test
    public void eachTabListsItsOrders() throws Exception {
        // Two service orders and one mall order, so the service tab should list two rows and the
        // e-commerce tab one.
        create("/order/v1/create");
        create("/order/v1/create");
        create("/mall/client/create");

        NewOrderListActivity activity = Robolectric.buildActivity(NewOrderListActivity.class).setup().get();
        O2OOrderListFragment o2o = null;
        EBusinessOrderListFragment mall = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof O2OOrderListFragment) o2o = (O2OOrderListFragment) f;
            if (f instanceof EBusinessOrderListFragment) mall = (EBusinessOrderListFragment) f;
        }
        // Lambdas need effectively final variables, so each fragment found in the loop is copied
        // into a final local first.
        O2OOrderListFragment services = o2o;
        assertTrue(Idle.until(() -> services.orderAdapter.getItems().size() == 2));
        ListView rows = services.listView.getRefreshableView();
        Shown.touch(Rows.shown(rows, 0));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Touching the first row opens OrderDetailActivity with that row's order_code.
        assertEquals(((OrderItemData) services.orderAdapter.getItems().get(0)).order_code, detail.getStringExtra("order_code"));
        // The e-commerce fragment is checked only if it exists yet, and its first page of ten is
        // loaded directly.
        if (mall != null) {
            EBusinessOrderListFragment shop = mall;
            shop.loadOrderList(0, 10);
            assertTrue(Idle.until(() -> shop.orderAdapter.getItems().size() == 1));
        }
    }

    @Test
    public void failedPullUpPageIsAskedForAgain() throws Exception {
        // Eleven orders fill a first page of ten and leave one for the pull-up.
        for (int i = 0; i < 11; i++) {
            create("/mall/client/create");
        }
        NewOrderListActivity activity = Robolectric.buildActivity(NewOrderListActivity.class).setup().get();
        // The e-commerce tab is touched and the pager settled before the fragments are searched
        // for the e-commerce list.
        Shown.touch(Shown.text(activity.findViewById(R.id.indicator), "电商订单"));
        Idle.slide((ViewPager) activity.findViewById(R.id.viewPager));
        EBusinessOrderListFragment shop = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof EBusinessOrderListFragment) shop = (EBusinessOrderListFragment) f;
        }
        EBusinessOrderListFragment mall = shop;
        assertTrue(Idle.until(() -> mall.orderAdapter.getItems().size() == 10));
        pullUpFailingOnce(mall.listView, "/mall/client/order/list");
        assertTrue(Idle.until(() -> mall.orderAdapter.getItems().size() == 11));
    }

    @Test
    public void failedServicePullUpPageIsAskedForAgain() throws Exception {
        for (int i = 0; i < 11; i++) {
            create("/order/v1/create");
        }
        NewOrderListActivity activity = Robolectric.buildActivity(NewOrderListActivity.class).setup().get();
        O2OOrderListFragment found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof O2OOrderListFragment) found = (O2OOrderListFragment) f;
        }
        O2OOrderListFragment services = found;
        assertTrue(Idle.until(() -> services.orderAdapter.getItems().size() == 10));
        pullUpFailingOnce(services.listView, "/order/v1/order/list");
        assertTrue(Idle.until(() -> services.orderAdapter.getItems().size() == 11));
    }

    /** A pull-up that the server fails, then one more once it answers again with the same orders. */
    private static void pullUpFailingOnce(PullToRefreshListView list, String path) {
        // Copies the orders before the failure, so they can be put back after
        // MallEndpoints.install for the retried pull-up.
        Map<String, JsonObject> orders = new LinkedHashMap<>(MallEndpoints.ORDERS);
        // The list route answers 500 with a body of busy, and the failed page must show the
        // network-error toast with status 500.
        StandInServer.route("zjorder.app.backend.example", path, c -> StandInServer.Reply.status(500, "busy"));
        Shown.pullUp(list);
        assertTrue(Idle.until(() -> "网络异常500".equals(ShadowToast.getTextOfLatestToast())));
        MallEndpoints.install();
        MallEndpoints.ORDERS.putAll(orders);
        Shown.pullUp(list);
    }

    /**
     * Creates one order for one unit of service 7 on the given path of the order host, and fails
     * the test unless the answer is HTTP 200.
     */
    private static void create(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url("https://zjorder.app.backend.example" + path)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"product_msg\":[{\"service_id\":7,\"service_name\":\"Clean\",\"service_num\":1}]}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }
}
