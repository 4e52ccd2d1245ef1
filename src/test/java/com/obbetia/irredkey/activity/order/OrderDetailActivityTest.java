/*
 * Tests OrderDetailActivity against orders held by MallEndpoints on the server run by
 * StandInServer. Each test creates an order by HTTP, sets its server status directly in
 * MallEndpoints.ORDERS, and opens the detail screen, which loads the order. The buttons shown for
 * a status are then touched, and OK is pressed in the dialog where one appears. Results are
 * checked on the server's copy of the order (order_status, refund_type), in
 * MallEndpoints.COMPLAINTS, or in the activity started. The app numbers states differently from
 * the server: a server status of 201 shows as the app's state 10.
 */
package com.obbetia.irredkey.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Backend;
import server.MallEndpoints;
import server.StandInServer;

/** The order detail shows the server's order, and its buttons change the order on the server. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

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
    public void showsTheOrderAndUpdatesItsStatus() throws Exception {
        String code = createOrder("/order/v1/create");
        OrderDetailActivity activity = open(code);
        assertEquals(code, activity.orderData.order_code);
        // The first payment price equals the service's real_price, 9900.
        assertEquals(9900, activity.orderData.first_pay_price);
        // A new order shows as state 0.
        assertEquals(0, activity.status);

        // Selecting 201 must reach the server and move the screen to state 10; both are polled, as
        // the request runs in the background.
        activity.selectPosition(201);
        assertTrue(Idle.until(() -> MallEndpoints.ORDERS.get(code).get("order_status").getAsInt() == 201 && activity.status == 10));
    }

    @Test
    public void cancelsAnUnpaidOrderAndRefundsAPaidOne() throws Exception {
        String unpaid = createOrder("/order/v1/create");
        OrderDetailActivity first = open(unpaid);
        // On an unpaid order the middle button cancels, after a confirming dialog.
        touchAndConfirm(first.findViewById(R.id.btn_middle));
        // the detail screens share OrderDetailManager: the next opens once this one has its answer
        assertTrue(Idle.until(() -> status(unpaid) == 201 && first.status == 10));

        String paid = createOrder("/order/v1/create");
        MallEndpoints.PAID.add(paid);
        // Status 181 with the code in PAID makes the order paid, so the right button asks for a
        // refund rather than a cancel.
        MallEndpoints.ORDERS.get(paid).addProperty("order_status", 181);
        OrderDetailActivity activity = open(paid);
        touchAndConfirm(activity.findViewById(R.id.btn_right));
        assertTrue(Idle.until(() -> status(paid) == 201 && activity.status == 10));
        // refund_type 1 shows that the close went through as a refund.
        assertEquals(1, MallEndpoints.ORDERS.get(paid).get("refund_type").getAsInt());
    }

    @Test
    public void closesAnUnpaidOrderWhoseTimeRunsOutAfterTheUserCameBack() throws Exception {
        String code = createOrder("/order/v1/create");
        Intent intent = new Intent().putExtra("order_code", code).putExtra("service_type", 102);
        // The controller is kept so the test can take the screen through its lifecycle by hand.
        ActivityController<OrderDetailActivity> shown = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        OrderDetailActivity activity = shown.get();
        assertTrue(Idle.until(() -> activity.orderData != null && activity.status == 0));

        // the user leaves the screen while the order counts down, and comes back to it
        shown.pause().stop();
        shown.restart().start().resume();
        // Waits until the resumed screen has reloaded, with needRefresh cleared, before moving the
        // clock.
        assertTrue(Idle.until(() -> !activity.needRefresh));
        // Sixteen minutes of main-looper time run out the unpaid order's time, which must then
        // close it to 201 on the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertTrue(Idle.until(() -> status(code) == 201));
    }

    @Test
    public void theTopNamesEachStateAsTheAppNumbersIt() throws Exception {
        // The array is indexed by the app's state number: names[10] is the closed state, as the
        // last check uses.
        String[] names = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.order_state_string);
        String code = createOrder("/order/v1/create");
        // the server's status, and the state the app numbers it by (OrderDetailConstant)
        int[][] states = {{181, 1}, {102, 2}, {103, 3}, {104, 4}, {105, 5}, {301, 6}, {302, 7}, {303, 8}, {304, 9}, {101, 0}};
        // Keeps the last screen opened, the one at status 101, for the cancel after the loop.
        OrderDetailActivity activity = null;
        for (int[] state : states) {
            MallEndpoints.ORDERS.get(code).addProperty("order_status", state[0]);
            // A new screen is opened per status so each one loads and shows the status just set.
            activity = open(code);
            assertEquals(names[state[1]], stateShown(activity));
        }

        // cancelling the unpaid order by its button and the dialog's names the closed state
        touchAndConfirm(activity.findViewById(R.id.btn_middle));
        // An effectively final copy, so the lambda below can read it.
        OrderDetailActivity cancelled = activity;
        assertTrue(Idle.until(() -> status(code) == 201 && names[10].equals(stateShown(cancelled))));
    }

    private static String stateShown(OrderDetailActivity activity) {
        // Reads the state text at the top of the screen.
        return Shown.check((TextView) activity.findViewById(R.id.tv_state_des)).getText().toString();
    }

    @Test
    public void complainsAboutAServiceOrder() throws Exception {
        String code = createOrder("/order/v1/create");
        // Status 104 puts the complaint action on the middle button.
        MallEndpoints.ORDERS.get(code).addProperty("order_status", 104);
        OrderDetailActivity detail = open(code);
        Shown.touch(detail.findViewById(R.id.btn_middle));
        // The complaint screen is started with the order's code.
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(code, started.getStringExtra("order_code"));

        ComplaintActivity activity = Robolectric.buildActivity(ComplaintActivity.class, started).setup().get();
        ((EditText) activity.findViewById(R.id.edt_content)).setText("The worker came late");
        ((EditText) activity.findViewById(R.id.edt_tel)).setText("15000000000");
        Shown.touch(activity.findViewById(R.id.btn_submit));
        // The complaint is posted in the background, so the test waits for the server to record
        // it.
        assertTrue(Idle.until(() -> MallEndpoints.COMPLAINTS.size() == 1));
        assertEquals(code, MallEndpoints.COMPLAINTS.get(0).get("order_code").getAsString());
    }

    @Test
    public void evaluatesAFinishedServiceOrder() throws Exception {
        String code = createOrder("/order/v1/create");
        // Status 105 shows the evaluate action in tv_text, with the text the next line waits for.
        MallEndpoints.ORDERS.get(code).addProperty("order_status", 105);
        OrderDetailActivity detail = open(code);
        TextView evaluate = detail.findViewById(R.id.tv_text);
        assertTrue(Idle.until(() -> evaluate.isShown() && "评价".contentEquals(evaluate.getText())));
        Shown.touch(evaluate);
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(CreateCommentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(code, started.getStringExtra("order_code"));
    }

    @Test
    public void showsTheLogisticsOfAShippedMallOrderAndReturnsIt() throws Exception {
        // This order is created through the mall endpoint, unlike the service orders above.
        String code = createOrder("/mall/client/create");
        MallEndpoints.PAID.add(code);
        // Paid and at status 182: the middle button opens the logistics screen and the left one
        // returns the order.
        MallEndpoints.ORDERS.get(code).addProperty("order_status", 182);
        OrderDetailActivity activity = open(code);
        Shown.touch(activity.findViewById(R.id.btn_middle));
        assertEquals(LogisticsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        touchAndConfirm(activity.findViewById(R.id.btn_left));
        // The return goes through, after its dialog, as a refund with refund_type 1.
        assertTrue(Idle.until(() -> MallEndpoints.ORDERS.get(code).get("refund_type").getAsInt() == 1));
    }

    /**
     * Opens the detail screen for a code and waits until it has loaded the order, so callers can
     * read orderData at once.
     */
    private static OrderDetailActivity open(String code) throws InterruptedException {
        Intent intent = new Intent().putExtra("order_code", code).putExtra("service_type", 102);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        assertTrue(Idle.until(() -> activity.orderData != null));
        return activity;
    }

    /** Touches the button, then OK on the dialog it brings up, once that dialog shows. */
    private static void touchAndConfirm(android.view.View button) {
        // The dialog shown before the touch is kept, so the wait below is for a new dialog and not
        // an old one still on record.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Shown.touch(button);
        // The dialog may show only after a delay, so the test polls for a new dialog that is
        // showing before pressing OK.
        assertTrue(Idle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        confirm();
    }

    private static void confirm() {
        // Presses the dialog's positive button, which carries out the action the dialog asked
        // about.
        Shown.touch(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static int status(String code) {
        // Reads the order's status from the server's copy, not from the screen.
        return MallEndpoints.ORDERS.get(code).get("order_status").getAsInt();
    }

    private static String createOrder(String path) throws Exception {
        // The path chooses the create endpoint: service orders use /order/v1/create and mall
        // orders /mall/client/create.
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url("https://zjorder.app.backend.example" + path)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"product_msg\":[{\"service_id\":7,\"service_name\":\"Clean\",\"service_num\":1}]}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        return answer.getAsJsonObject("data").get("order_code").getAsString();
    }
}
