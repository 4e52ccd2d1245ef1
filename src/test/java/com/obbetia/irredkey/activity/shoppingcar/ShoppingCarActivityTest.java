/*
 * Drives ShoppingCarActivity against the cart kept by the StandInServer. Each test first fills
 * that cart through the insert endpoint with post, then builds the activity and polls with
 * Idle.until until its list shows the rows, since they arrive after the activity's own request
 * returns. Touches then edit, select, delete or change counts. Each result is checked on both
 * sides: on the activity's orderItems and views, and on MallEndpoints.CART, the server's copy.
 * setUp starts the server and signs in a user before any test runs; tearDown undoes both in
 * reverse order.
 */
package com.obbetia.irredkey.activity.shoppingcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.activity.order.OrderFrameActivity;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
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
import org.robolectric.shadows.ShadowDialog;

import server.Backend;
import server.MallEndpoints;
import server.StandInServer;

/** The cart lists what was added, and an item checked in edit mode is deleted from the server's cart. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCarActivityTest {

    @Before
    public void setUp() {
        // The server is started before anything can send it a request, including the inserts that
        // each test makes first.
        StandInServer.start();
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        user.setAccessToken("token-u1");
        // The user is set before any activity is built, so the cart screen finds a signed-in user
        // from its first onCreate.
        UserInfoCenter.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        // UserInfoCenter is a singleton, so the user is cleared to keep it from carrying into the
        // next test.
        UserInfoCenter.getInstance().setUserInfo(null);
        StandInServer.stop();
    }

    @Test
    public void listsAndDeletesItems() throws Exception {
        post("{\"service_id\":7,\"sd_id\":1,\"service_name\":\"Clean\",\"real_price\":9900,\"service_num\":2}");
        post("{\"service_id\":8,\"sd_id\":1,\"service_name\":\"Fix\",\"real_price\":5000,\"service_num\":1}");

        ShoppingCarActivity activity = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
        View list = activity.findViewById(R.id.lv_refresh_list);
        assertTrue(Idle.until(() -> Shown.text(list, "Clean") != null && Shown.text(list, "Fix") != null));
        assertEquals(2, activity.orderItems.get(0).service_num);

        // edit, check the second row, delete
        Shown.touch(activity.findViewById(R.id.title_btn_right));
        // Entering edit mode relays out the list; waiting until no layout is pending makes the
        // select boxes present before the row is searched.
        assertTrue(Idle.until(() -> !list.isLayoutRequested()));
        View row = Shown.text(list, "Fix");
        // Shown.text returns the view holding the text, not its row, so the loop climbs parents
        // until one contains iv_select. The touch then hits Fix's own box and not Clean's.
        while (row.findViewById(R.id.iv_select) == null) {
            row = (View) row.getParent();
        }
        Shown.touch(row.findViewById(R.id.iv_select));
        Shown.touch(activity.findViewById(R.id.btn_compute_or_delete));
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_delete_dialog);
        // The delete button asks in a dialog; a height above zero means the confirm button is laid
        // out, so the touch lands on it.
        assertTrue(Idle.until(() -> confirm.getHeight() > 0));
        Shown.touch(confirm);
        // Both conditions must hold: the server cart is down to one item and the local list is
        // too, leaving only Clean.
        assertTrue(Idle.until(() -> MallEndpoints.CART.size() == 1 && activity.orderItems.size() == 1));
        assertEquals("Clean", activity.orderItems.get(0).service_name);
    }

    @Test
    public void checksOutOnlyWhatIsSelected() throws Exception {
        post("{\"service_id\":7,\"sd_id\":1,\"service_name\":\"Clean\",\"real_price\":9900,\"service_num\":1}");
        ShoppingCarActivity activity = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
        assertTrue(Idle.until(() -> Shown.text(activity.findViewById(R.id.lv_refresh_list), "Clean") != null));

        // With its single item selected, the compute button checks out and starts
        // OrderFrameActivity.
        Shown.touch(activity.findViewById(R.id.btn_compute_or_delete));
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderFrameActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(101, order.getIntExtra("serviceType", 0));

        // unselecting everything (on the server too) leaves nothing to check out
        Shown.touch(activity.findViewById(R.id.iv_select_compute_count));
        // The select-all toggle must clear is_selected both in the server's cart and in the local
        // item before the button is tried again.
        assertTrue(Idle.until(() -> MallEndpoints.CART.get(0).get("is_selected").getAsInt() == 0 && activity.orderItems.get(0).is_selected == 0));
        Shown.touch(activity.findViewById(R.id.btn_compute_or_delete));
        // With nothing selected, the same button starts no activity, so getNextStartedActivity
        // returns null.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void plusAndMinusChangeTheCountUpToTheLimit() throws Exception {
        // The count starts at 2 with user_upper_service 3, so one plus reaches the limit.
        post("{\"service_id\":7,\"sd_id\":1,\"service_name\":\"Clean\",\"real_price\":9900,\"service_num\":2,\"user_upper_service\":3}");
        ShoppingCarActivity activity = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
        View list = activity.findViewById(R.id.lv_refresh_list);
        // A width above zero on the plus button means the row is laid out, so the touch has a
        // target.
        assertTrue(Idle.until(() -> Shown.text(list, "Clean") != null && list.findViewById(R.id.tv_add_count).getWidth() > 0));

        Shown.touch(list.findViewById(R.id.tv_add_count));
        // The count goes from 2 to 3, which is the limit, so the plus button turns disabled.
        assertTrue(Idle.until(() -> MallEndpoints.CART.get(0).get("service_num").getAsInt() == 3 && !list.findViewById(R.id.tv_add_count).isEnabled()));
        Shown.touch(list.findViewById(R.id.tv_subtract));
        // The minus takes 3 back to 2, below the limit, so plus is enabled again while minus stays
        // enabled.
        assertTrue(Idle.until(() -> MallEndpoints.CART.get(0).get("service_num").getAsInt() == 2 && list.findViewById(R.id.tv_add_count).isEnabled()));
        assertTrue(list.findViewById(R.id.tv_subtract).isEnabled());
    }

    private static void post(String json) throws Exception {
        // The request goes to the address that Backend.url gives for the cart insert path.
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url("https://service.app.backend.example/v1/shoppingcart/insert")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for it, so the insert has happened before
        // the activity is built; a status other than 200 fails here rather than as a missing row
        // later.
        assertEquals(200, c.getResponseCode());
    }
}
