/*
 * Tests the payment screen: WeChat prepay and status checks for a paid order, and settling a free
 * one. Orders are created straight on the server by createOrder, whose answer gives the order code
 * that start passes to PayDetailActivity. The test waits until orderData loads before calling the
 * screen's methods directly. MallEndpoints.PAID is the server state that a status query reads. A
 * second test sets the default time zone to check how the shown appointment weekday is worked out.
 */
package com.obbetia.irredkey.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.Idle;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.MallEndpoints;
import server.StandInServer;

import com.zcl.zredkey.R;

/**
 * Paying an order. WeChat pay answers unpaid (the stand-in has no WeChat app), so the order
 * stays unpaid until this test marks it paid on the server; a free order is settled at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PayDetailActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        // Service 7 costs 9900 and service 8 costs 0; the free one is the order that settles at
        // once.
        MallEndpoints.addService(JsonParser.parseString("{\"service_id\":7,\"title\":\"Clean\",\"real_price\":9900}").getAsJsonObject());
        MallEndpoints.addService(JsonParser.parseString("{\"service_id\":8,\"title\":\"Clean\",\"real_price\":0}").getAsJsonObject());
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
    public void wechatPayStaysUnpaidUntilPaidThenFreeOrderSettles() throws Exception {
        String code = createOrder(7);
        PayDetailActivity activity = start(code);
        assertTrue(Idle.until(() -> activity.orderData != null));
        // The first payment of an order for one unit of service 7 is its full 9900.
        assertEquals(9900, activity.orderData.first_pay_price);

        int sent = WXAPIFactory.SENT.size(); // other tests' requests stay recorded
        activity.requestPrepay();
        assertTrue(Idle.until(() -> !activity.isLoadingShow()));
        // WXAPIFactory.SENT is shared by all tests, so the count is taken before the prepay call;
        // an unchanged count means no WeChat request was sent.
        assertEquals(sent, WXAPIFactory.SENT.size());
        assertFalse(MallEndpoints.PAID.contains(code));

        MallEndpoints.PAID.add(code); // paid, set by the test alone
        // With the order now in PAID, the status query must close the screen; the wait also ends
        // if the screen starts another screen, but the next line requires the close.
        activity.queryPayStatus();
        assertTrue(Idle.until(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing()));
        assertTrue(activity.isFinishing());

        String free = createOrder(8);
        PayDetailActivity freeActivity = start(free);
        assertTrue(Idle.until(() -> freeActivity.orderData != null));
        // Querying a free order must by itself put it into PAID on the server.
        freeActivity.queryOrderStatus(free);
        assertTrue(Idle.until(() -> MallEndpoints.PAID.contains(free)));
    }

    @Test
    public void appointmentWeekdayMatchesTheShownDate() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is restored in finally, so the shifted clock cannot leak into other
        // tests.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        try {
            // 2024-01-02 09:00 in GMT+08, a Tuesday; on the phone's clock it is still Monday.
            PayDetailActivity activity = start(createOrder(7, "\"start_tick\":1704157200,"));
            assertTrue(Idle.until(() -> activity.orderData != null));
            assertEquals("01月02日(周二)09:00", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static PayDetailActivity start(String code) {
        // The screen reads the order code from OrderCode, and ServiceType is set to 102.
        Intent intent = new Intent().putExtra("OrderCode", code).putExtra("ServiceType", 102);
        return Robolectric.buildActivity(PayDetailActivity.class, intent).setup().get();
    }

    private static String createOrder(int serviceId) throws Exception {
        return createOrder(serviceId, "");
    }

    /**
     * fields is raw JSON text, ending in a comma, that is placed right after the opening brace, so
     * an empty string gives just the product_msg body; the order code is read from data.order_code
     * in the answer.
     */
    private static String createOrder(int serviceId, String fields) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url("https://zjorder.app.backend.example/order/v1/create")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{" + fields + "\"product_msg\":[{\"service_id\":" + serviceId + ",\"service_name\":\"Clean\",\"service_num\":1}]}").getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        return answer.getAsJsonObject("data").get("order_code").getAsString();
    }
}
