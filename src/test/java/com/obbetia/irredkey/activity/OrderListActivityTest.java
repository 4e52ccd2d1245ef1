/*
 * Drives the older-orders screen through its UI under Robolectric. Orders are seeded per system
 * and per owner through MallEndpoints. The screen is opened either from the new order list's right
 * button or built directly. The tests wait with Idle.until for the asynchronous loads, then tap
 * rows through Shown as a user would. setUp signs in user u1 through UserInfoCenter after starting
 * StandInServer, and tearDown clears that user before stopping it. The last test follows a repair
 * order from a phone-number search to its submitted rating.
 */
package com.obbetia.irredkey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.order.NewOrderListActivity;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.OrderEvaluateBean;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.MallEndpoints;
import server.StandInServer;

/** The older orders, opened from the order list's right button, merge the user's orders of three systems, newest first; a tap on a row opens that order's page. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        // u1 is the owner whose seeded orders must appear; orders added under any other id, such
        // as u2 below, must not.
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        user.setAccessToken("token-u1");
        UserInfoCenter.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        // UserInfoCenter is reached through getInstance, so its user is shared state; clearing it
        // keeps u1 from carrying over to whatever runs next.
        UserInfoCenter.getInstance().setUserInfo(null);
        StandInServer.stop();
    }

    @Test
    public void mergesTheUsersOlderOrdersNewestFirst() throws Exception {
        // Each of the three systems gets one u1 order in its own shape. SETUP keys the order as
        // orderResult and its time as appointment. CLEAN uses id and create_time. CREDIT uses
        // orderid and an order_tick number.
        MallEndpoints.addOtherOrder(MallEndpoints.SETUP, "u1", JsonParser.parseString("{\"orderResult\":\"S1\",\"orderStatus\":1,"
                + "\"appointment\":\"2020-01-02 10:00:00\",\"serviceType\":1,\"productNumber\":2,\"productCategory\":7}").getAsJsonObject());
        MallEndpoints.addOtherOrder(MallEndpoints.CLEAN, "u1", JsonParser.parseString("{\"id\":5,\"create_time\":\"2020-01-03 10:00:00\"}").getAsJsonObject());
        MallEndpoints.addOtherOrder(MallEndpoints.CREDIT, "u1", JsonParser.parseString("{\"orderid\":\"C1\",\"order_tick\":1577844000}").getAsJsonObject());
        // The same CREDIT shape under u2 must be left out, which is why the count awaited below is
        // 3 and not 4.
        MallEndpoints.addOtherOrder(MallEndpoints.CREDIT, "u2", JsonParser.parseString("{\"orderid\":\"C2\",\"order_tick\":1577844000}").getAsJsonObject());

        NewOrderListActivity list = Robolectric.buildActivity(NewOrderListActivity.class).setup().get();
        // Shown.check fails unless the right button is shown with a size, so the entry is
        // reachable the way a user reaches it.
        TextView older = Shown.check((TextView) list.getRightButton());
        assertEquals(list.getString(R.string.order_list_old_orders), older.getText().toString());
        Shown.touch(older);
        // The tap only records the Intent; the test builds the older-orders screen from that
        // Intent itself.
        Intent intent = shadowOf(list).getNextStartedActivity();
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        // Idle.until returns false if all three orders never arrive, and assertTrue then fails.
        assertTrue(Idle.until(() -> activity.orders.size() == 3));
        // The order is newest first: the CLEAN order's create_time is later than the SETUP
        // appointment, and the CREDIT order sorts last. The CLEAN order's numeric id 5 comes back
        // as the string "5".
        assertEquals("5", activity.orders.get(0).orderID);
        assertEquals("S1", activity.orders.get(1).orderID);
        assertEquals("C1", activity.orders.get(2).orderID);

        // getRefreshableView unwraps the pull-to-refresh container to the plain ListView; row 0
        // there is the CLEAN order.
        ListView rows = activity.orderListView.getRefreshableView();
        Shown.touch(Rows.shown(rows, 0));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The url is also the assertion message, so a failure shows it; a CLEAN order's page
        // carries /detail/ followed by its id.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("/detail/5"));
    }

    @Test
    public void aSetupRepairOrderOpensItsStatusPage() throws Exception {
        // A SETUP order carrying a customerPhone; its row leads to a status page rather than a
        // detail page.
        MallEndpoints.addOtherOrder(MallEndpoints.SETUP, "u1", JsonParser.parseString("{\"orderResult\":\"S1\",\"orderStatus\":1,"
                + "\"appointment\":\"2020-01-02 10:00:00\",\"customerPhone\":\"15000000000\"}").getAsJsonObject());
        // Built without an Intent: the screen loads the signed-in user's orders on its own.
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        assertTrue(Idle.until(() -> activity.orders.size() == 1));

        Shown.touch(Rows.shown(activity.orderListView.getRefreshableView(), 0));
        String url = shadowOf(activity).getNextStartedActivity().getStringExtra("url");
        // Both parts must hold, so the SETUP order's orderResult S1 becomes the orderid parameter
        // of the status page.
        assertTrue(url, url.contains("queryOrderStatusPage") && url.contains("orderid=S1"));
    }

    @Test
    public void evaluatesARepairOrderFoundByPhoneNumber() throws Exception {
        // Kept in a variable because the last assertions expect the submitted rating to be written
        // into this very object.
        JsonObject repair = JsonParser.parseString("{\"SERIAL_NUMBER\":\"B1\",\"ORDER_NO\":\"R1\",\"IS_EVALUATION\":\"否\"}").getAsJsonObject();
        // AFTER_SALES orders are keyed by phone number rather than user id; the second number must
        // not match the search.
        MallEndpoints.addOtherOrder(MallEndpoints.AFTER_SALES, "15000000000", repair);
        MallEndpoints.addOtherOrder(MallEndpoints.AFTER_SALES, "15800000000", JsonParser.parseString("{\"SERIAL_NUMBER\":\"B2\","
                + "\"ORDER_NO\":\"R2\",\"IS_EVALUATION\":\"否\"}").getAsJsonObject());

        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // The right button's handler is called directly, with a null view, to reach the evaluation
        // list.
        orders.onRightButtonClicked(null);
        OrderEvaluateListActivity activity = Robolectric.buildActivity(OrderEvaluateListActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.search_text)).setText("150 0000 0000");
        // The search text was typed with spaces. Finding exactly the 15000000000 order shows that
        // the spaces are ignored.
        Shown.touch(activity.findViewById(R.id.btn_search));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.order_evaluate_list)).getRefreshableView();
        View row = Rows.shown(list, 0);
        // Header views of the list are not results, so they are subtracted, leaving one match.
        assertEquals(1, list.getCount() - list.getHeaderViewsCount());

        // The row's status button opens the rating screen and passes the order as a Serializable
        // under "data".
        Shown.touch(row.findViewById(R.id.btn_status));
        Intent evaluate = shadowOf(activity).getNextStartedActivity();
        // The bean carries the phone without the spaces typed in the search.
        assertEquals("15000000000", ((OrderEvaluateBean) evaluate.getSerializableExtra("data")).orderPhone);
        OrderEvaluateActivity rating = Robolectric.buildActivity(OrderEvaluateActivity.class, evaluate).setup().get();
        ((RadioButton) rating.findViewById(R.id.rb_evaluate_1)).setChecked(true);
        Shown.touch(rating.findViewById(R.id.btn_submit));
        // Waiting on isFinishing puts the server-side checks after the submit has been answered.
        assertTrue(Idle.until(rating::isFinishing));
        // The flag changes from its seeded "否" to "是", and the chosen first rating button stores
        // SCORE as "1".
        assertEquals("是", repair.get("IS_EVALUATION").getAsString());
        assertEquals("1", repair.get("SCORE").getAsString());
    }
}
