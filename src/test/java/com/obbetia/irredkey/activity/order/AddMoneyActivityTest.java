/*
 * Checks that adding money to an order goes through the server under a separate add-money code. An
 * order is created by a direct HTTP post, and OrderDetailActivity loads it. The loaded OrderData
 * goes to AddMoneyActivity, which must start PayDetailActivity with a new code and the typed
 * amount in cents. The pay screen is then made to find the payment done and close.
 */
package com.obbetia.irredkey.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.OrderData;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.MallEndpoints;
import server.StandInServer;
import com.obbetia.irredkey.activity.Shown;

/** Adding money to an order gets an add-money code from the server and pays the amount under it. */
@RunWith(RobolectricTestRunner.class)
public class AddMoneyActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        // Service 7 priced at 9900, the service the created order contains.
        MallEndpoints.addService(JsonParser.parseString("{\"service_id\":7,\"title\":\"Clean\",\"real_price\":9900}").getAsJsonObject());
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        user.setAccessToken("token-u1");
        // A signed-in user on the app side; tearDown clears it again because UserInfoCenter is a
        // shared instance.
        UserInfoCenter.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        UserInfoCenter.getInstance().setUserInfo(null);
        StandInServer.stop();
    }

    @Test
    public void paysTheAmountUnderTheAddMoneyCode() throws Exception {
        String code = createOrder();
        Intent detail = new Intent().putExtra("order_code", code).putExtra("service_type", 102);
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        // The order details arrive from the server after setup, so the test waits for orderData
        // before passing it on.
        assertTrue(Idle.until(() -> order.orderData != null));

        AddMoneyActivity activity = Robolectric.buildActivity(AddMoneyActivity.class,
                new Intent().putExtra("OrderData", order.orderData)).setup().get();
        ((EditText) activity.findViewById(R.id.edt_sum)).setText("19.5");
        Shown.touch(activity.findViewById(R.id.btn_submit));
        // The add-money code comes from a server request, so the pay screen starts only after the
        // reply; the test waits for that started intent.
        assertTrue(Idle.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
        OrderData sent = pay.getParcelableExtra("OrderData");
        // The typed "19.5" is sent in cents: 19.5 × 100 = 1950.
        assertEquals(1950, sent.different_total_fee);
        // The payment goes under the add-money code from the server, which starts with "zjd", not
        // under the order's own code.
        assertTrue(sent.order_code.startsWith("zjd"));

        PayDetailActivity payActivity = Robolectric.buildActivity(PayDetailActivity.class, pay).setup().get();
        // Marks the add-money code as paid on the server before the status query, so the query
        // finds it paid.
        MallEndpoints.PAID.add(sent.order_code); // paid, set by the test alone
        // Called directly, so the test does not wait on any timer that would poll; the screen
        // finishes once the status comes back paid.
        payActivity.queryPayStatus();
        assertTrue(Idle.until(payActivity::isFinishing));
    }

    private static String createOrder() throws Exception {
        // Creates the order by posting to the create endpoint at the address Backend.url returns,
        // rather than through the app's order screens.
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url("https://zjorder.app.backend.example/order/v1/create")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"product_msg\":[{\"service_id\":7,\"service_name\":\"Clean\",\"service_num\":1}]}".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        // The new order's code is read from data.order_code in the JSON reply.
        return answer.getAsJsonObject("data").get("order_code").getAsString();
    }
}
