/*
 * Robolectric tests that drive the order form against StandInServer, from seeded address and cart
 * through submission to the payment screen and the order list. Each test first seeds the server,
 * either by POSTing addresses and cart items through post or by filling MallEndpoints directly. It
 * then builds OrderFrameActivity with a serviceType extra and waits with Idle.until for the loads
 * that arrive asynchronously. Screens the form opens for a result are built as separate
 * activities, and their answers are handed back by hand with receiveResult. setUp and tearDown
 * bracket every test with a running server and a signed-in user u1, and each test checks the order
 * that lands in the static MallEndpoints.ORDERS map.
 */
package com.obbetia.irredkey.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.activity.detail.DetailActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.AccountEndpoints;
import server.Backend;
import server.MallEndpoints;
import server.StandInServer;

/** The order form takes the last address and the chosen cart items or the booked service, and submitting creates the order to pay,
 * which the order list and its detail show with the slot booked and the service's provider. */
@RunWith(RobolectricTestRunner.class)
public class OrderFrameActivityTest {

    /**
     * Registers service 7, signs in user u1 with its token, and installs the form layout for
     * service type 101 that most tests open; tests that need another layout overwrite it with
     * putOrderLayout.
     */
    @Before
    public void setUp() {
        // The server must be running before the service and layout are added, since both go into
        // its endpoint state.
        StandInServer.start();
        MallEndpoints.addService(JsonParser.parseString("{\"service_id\":7,\"title\":\"Clean\",\"real_price\":9900}").getAsJsonObject());
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        user.setAccessToken("token-u1");
        UserInfoCenter.getInstance().setUserInfo(user);
        // Three containers make up the form: the address row (101), the item rows (103, holding
        // type 101), and the price row (105).
        JsonArray layout = new JsonArray();
        layout.add(container(101, "address_need_name", 1));
        layout.add(container(103, "order_item_type", 101));
        layout.add(container(105, "valuation_type", 2));
        MallEndpoints.putOrderLayout(101, layout);
    }

    /**
     * Clears the signed-in user and stops the server, so the next test starts with no session and
     * a fresh server.
     */
    @After
    public void tearDown() {
        UserInfoCenter.getInstance().setUserInfo(null);
        StandInServer.stop();
    }

    @Test
    public void submitsTheCartAsAnOrder() throws Exception {
        // The address carries region_id 110105, which the form must report from getRegionId before
        // the cart can be priced and shown.
        post("/v1/address/insert", "{\"province\":\"P\",\"city\":\"C\",\"county\":\"D\",\"address_name\":\"Home\","
                + "\"house_number\":\"1\",\"mobile\":\"13800000000\",\"user_name\":\"Li\",\"region_id\":\"110105\"}");
        // Two units at 9900 each; prices are kept in hundredths, so 2 × 9900 = 19800 is shown as
        // ¥198.
        post("/v1/shoppingcart/insert", "{\"service_id\":7,\"sd_id\":1,\"service_name\":\"Clean\",\"real_price\":9900,\"service_num\":2}");

        Intent intent = new Intent().putExtra("serviceType", 101);
        OrderFrameActivity activity = Robolectric.buildActivity(OrderFrameActivity.class, intent).setup().get();
        View form = activity.findViewById(R.id.ll_root_view);
        // The address, cart and prices load asynchronously, so the test waits until the region,
        // the single service item, the mobile, the item name and the ¥198 total all appear
        // together.
        assertTrue(Idle.until(() -> "110105".equals(activity.getRegionId()) && activity.getServiceItems().size() == 1 && Shown.text(form, "13800000000") != null
                && Shown.text(form, "Clean") != null && Shown.text(form, "¥198") != null));
        assertEquals(19800, activity.getTotalPrice());
        Shown.check(Shown.text(form, "Clean"));
        Shown.check(Shown.text(form, "¥198"));
        // The submit button's label must be the order-submit text before it is touched.
        assertEquals("提交订单", ((Button) activity.findViewById(R.id.btn_submit)).getText().toString());

        // Submitting must create exactly one order and close the form; the wait covers both,
        // because the order is created over the network before the form finishes.
        Shown.touch(activity.findViewById(R.id.btn_submit));
        assertTrue(Idle.until(() -> MallEndpoints.ORDERS.size() == 1 && activity.isFinishing()));
        JsonObject order = MallEndpoints.ORDERS.values().iterator().next();
        // The order's standard price is the cart total 19800, and the user name comes from the
        // address, not from the signed-in user.
        assertEquals(19800, order.get("total_standard_price").getAsInt());
        assertEquals("Li", order.get("user_name").getAsString());
        // After a successful submit the next started screen is PayDetailActivity, and the cart is
        // emptied on the server.
        assertEquals(PayDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, MallEndpoints.CART.size());
    }

    @Test
    public void anOrderAnsweredWithAnEmptyBodyLeavesTheFormToSubmitAgain() throws Exception {
        post("/v1/address/insert", "{\"address_name\":\"Home\",\"mobile\":\"13800000000\",\"user_name\":\"Li\",\"region_id\":\"110105\"}");
        post("/v1/shoppingcart/insert", "{\"service_id\":7,\"sd_id\":1,\"service_name\":\"Clean\",\"real_price\":9900,\"service_num\":1}");
        // Overrides the order-create route so that it answers 200 with a zero-byte body, which
        // gives the form nothing to parse as an order.
        StandInServer.route("zjorder.app.backend.example", "/mall/client/create", c -> new StandInServer.Reply(200, "application/json", new byte[0]));

        OrderFrameActivity activity = Robolectric.buildActivity(OrderFrameActivity.class, new Intent().putExtra("serviceType", 101)).setup().get();
        assertTrue(Idle.until(() -> "110105".equals(activity.getRegionId()) && activity.getServiceItems().size() == 1 && Shown.text(activity.findViewById(R.id.ll_root_view), "Clean") != null));
        Shown.touch(activity.findViewById(R.id.btn_submit));
        // Waits until the create request is in the server log and the loading indicator is gone,
        // so the checks below see the form after the empty answer is handled.
        assertTrue(Idle.until(() -> StandInServer.log().contains("POST /zjorder.app.backend.example/mall/client/create") && !activity.isLoadingShow()));
        // The form stays open rather than moving on to payment, and its submit button is still
        // there for another try.
        assertFalse(activity.isFinishing());
        Shown.check(activity.findViewById(R.id.btn_submit));
    }

    @Test
    public void aRunningSeckillCountsAtItsActivityPrice() throws Exception {
        // Ticks are in seconds: the seckill started 60 seconds ago and ends 3600 seconds from now,
        // so it is running when the form loads.
        long now = System.currentTimeMillis() / 1000;
        // Adds the seckill's activity_info to the first service in MallEndpoints.SERVICES, so the
        // server's copy matches the cart item posted below.
        MallEndpoints.SERVICES.get(0).add("activity_info", JsonParser.parseString("{\"activity_price\":5000,\"total_number\":3,"
                + "\"activity_start_tick\":" + (now - 60) + ",\"activity_end_tick\":" + (now + 3600) + "}"));
        post("/v1/address/insert", "{\"address_name\":\"Home\",\"mobile\":\"13800000000\",\"user_name\":\"Li\",\"region_id\":\"110105\"}");
        // The cart item is marked activity_type 1 and carries the same price and window, with two
        // units ordered.
        post("/v1/shoppingcart/insert", "{\"service_id\":7,\"sd_id\":1,\"real_price\":9900,\"service_num\":2,\"activity_type\":1,"
                + "\"activity_price\":5000,\"total_number\":3,\"activity_start_tick\":" + (now - 60) + ",\"activity_end_tick\":" + (now + 3600) + "}");

        OrderFrameActivity activity = Robolectric.buildActivity(OrderFrameActivity.class, new Intent().putExtra("serviceType", 101)).setup().get();
        assertTrue(Idle.until(() -> "110105".equals(activity.getRegionId()) && activity.getServiceItems().size() == 1));
        // The running seckill prices both units at 5000 each, 2 × 5000 = 10000, instead of 2 ×
        // 9900 = 19800, and the created order carries the same 10000.
        assertEquals(10000, activity.getTotalPrice());
        Shown.touch(activity.findViewById(R.id.btn_submit));
        assertTrue(Idle.until(() -> MallEndpoints.ORDERS.size() == 1));
        assertEquals(10000, MallEndpoints.ORDERS.values().iterator().next().get("total_standard_price").getAsInt());
    }

    @Test
    public void booksAServiceFromItsDetailUpToPayment() throws Exception {
        // Three install services (s_type 3): TV has no region list, AC is limited to region 110000
        // and lists two problems, and Fridge is limited to region 310000.
        MallEndpoints.addService(JsonParser.parseString("{\"service_id\":8,\"title\":\"TV install\",\"s_type\":3,\"p_category\":\"TV\",\"real_price\":5000}").getAsJsonObject());
        MallEndpoints.addService(JsonParser.parseString("{\"service_id\":9,\"title\":\"AC install\",\"s_type\":3,\"p_category\":\"Air conditioner\","
                + "\"real_price\":8000,\"problem_list\":[\"Wall unit\",\"Floor unit\"],\"region_ids\":[110000]}").getAsJsonObject());
        MallEndpoints.addService(JsonParser.parseString("{\"service_id\":10,\"title\":\"Fridge install\",\"s_type\":3,\"p_category\":\"Fridge\","
                + "\"real_price\":3000,\"region_ids\":[310000]}").getAsJsonObject());
        // Region 110105 has parent 110100, whose parent is 110000, so an address in 110105 falls
        // under AC's region but not under Fridge's.
        MallEndpoints.addRegion(1, 110000, 0, "Beijing");
        MallEndpoints.addRegion(2, 110100, 110000, "Beijing City");
        MallEndpoints.addRegion(3, 110105, 110100, "Chaoyang");
        // Gives user u1 a coupon named Ten off, worth 1000, which is ¥10.
        AccountEndpoints.addCoupon("C10", "Ten off", "1000");
        JsonArray layout = new JsonArray();
        // The layout for type 3 has the address row, an item row with an add row titled Add an
        // appliance, a 104 row, a 108 row titled Coupon, and the price row.
        layout.add(container(101, "address_need_name", 0));
        JsonObject items = container(103, "order_item_type", 3);
        items.getAsJsonObject("data").addProperty("need_add_item", 1);
        items.getAsJsonObject("data").addProperty("add_item_title", "Add an appliance");
        layout.add(items);
        layout.add(container(104, "need_add_item", 0));
        JsonObject coupons = container(108, "need_add_item", 0);
        coupons.getAsJsonObject("data").addProperty("title", "Coupon");
        layout.add(coupons);
        layout.add(container(105, "valuation_type", 1));
        MallEndpoints.putOrderLayout(3, layout);
        // The address in region 110105 decides which appliances the add row offers.
        post("/v1/address/insert", "{\"province\":\"Beijing\",\"city\":\"Beijing City\",\"county\":\"Chaoyang\",\"address_name\":\"Home\","
                + "\"house_number\":\" 1\",\"mobile\":\"13800000000\",\"region_id\":\"110105\"}");

        // Opens the detail of service 8 and waits until its button is shown and laid out with a
        // height, so the touch lands on a real view.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("service_id", "8")).setup().get();
        assertTrue(Idle.until(() -> detail.findViewById(R.id.btn_submit).isShown() && detail.findViewById(R.id.btn_submit).getHeight() > 0));
        Shown.touch(detail.findViewById(R.id.btn_submit));
        // The intent the detail starts is used unchanged to build the order form, so the form gets
        // exactly the booking extras the detail sends.
        Intent booking = shadowOf(detail).getNextStartedActivity();
        OrderFrameActivity activity = Robolectric.buildActivity(OrderFrameActivity.class, booking).setup().get();
        View form = activity.findViewById(R.id.ll_root_view);
        // The booked TV install shows at its 5000, or ¥50.
        assertTrue(Idle.until(() -> Shown.text(form, "TV install") != null && Shown.text(form, "¥50") != null));

        // the add row opens the choice of the appliances installed in the address's area; the one chosen joins the order
        Shown.touch(Shown.text(form, "Add an appliance"));
        Intent problemIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ProblemActivity problem = Robolectric.buildActivity(ProblemActivity.class, problemIntent).setup().get();
        GridView devices = problem.findViewById(R.id.gv_device);
        // Two devices are offered and Fridge is not, because Fridge's region 310000 does not
        // contain the address's region.
        assertTrue(Idle.until(() -> devices.getChildCount() == 2 && Shown.text(devices, "Air conditioner") != null));
        assertNull(Shown.text(devices, "Fridge"));
        // Position 1 in the grid is the air conditioner, whose problems then fill the problem
        // grid.
        Shown.tapItem(devices, 1);
        assertTrue(Idle.until(() -> Shown.text(problem.findViewById(R.id.gv_problem), "Wall unit") != null));
        Shown.touch(Shown.text(problem.findViewById(R.id.gv_problem), "Wall unit"));
        Shown.touch(problem.findViewById(R.id.title_btn_right));
        assertTrue(problem.isFinishing());
        // Robolectric does not pass results between activities built separately, so the problem
        // screen's result code and intent are delivered to the form by hand.
        shadowOf(activity).receiveResult(problemIntent, shadowOf(problem).getResultCode(), shadowOf(problem).getResultIntent());
        // The chosen AC install and its Wall unit problem show, with the total at 8000, or ¥80.
        assertTrue(Idle.until(() -> Shown.text(form, "AC install") != null && Shown.text(form, "Wall unit") != null && Shown.text(form, "¥80") != null));

        // the time row opens the day and time choice; its answer fills the row
        Shown.touch(Shown.text(form, "请选择服务时间"));
        Intent timeIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        OrderTimeActivity time = Robolectric.buildActivity(OrderTimeActivity.class, timeIntent).setup().get();
        // Waits until the adapter holds five slots and the grid has drawn all five, so tapping
        // position 1 hits a laid-out cell.
        assertTrue(Idle.until(() -> time.timeAdapter.getCount() == 5 && ((GridView) time.findViewById(R.id.gv_time)).getChildCount() == 5));
        Shown.tapItem((GridView) time.findViewById(R.id.gv_time), 1);
        Shown.touch(time.findViewById(R.id.btn_confirm));
        assertTrue(time.isFinishing());
        shadowOf(activity).receiveResult(timeIntent, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        // The time placeholder disappears once the chosen slot fills the row.
        assertTrue(Idle.until(() -> Shown.text(form, "请选择服务时间") == null));

        // the coupon row offers the user's coupons; the one picked is named in the row and taken off the order
        Shown.touch(Shown.text(form, "Coupon"));
        Intent couponIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        OrderCouponsActivity couponChoice = Robolectric.buildActivity(OrderCouponsActivity.class, couponIntent).setup().get();
        // Takes the first row shown in the coupon list and touches the coupon's name in it before
        // confirming.
        View couponRow = Rows.shown(couponChoice.findViewById(R.id.order_coupons_list_view), 0);
        Shown.touch(Shown.text(couponRow, "Ten off"));
        Shown.touch(couponChoice.findViewById(R.id.title_btn_right));
        shadowOf(activity).receiveResult(couponIntent, shadowOf(couponChoice).getResultCode(), shadowOf(couponChoice).getResultIntent());
        assertTrue(Idle.until(() -> Shown.text(form, "Ten off") != null));

        Shown.touch(activity.findViewById(R.id.btn_submit));
        assertTrue(Idle.until(() -> MallEndpoints.ORDERS.size() == 1 && activity.isFinishing()));
        JsonObject order = MallEndpoints.ORDERS.values().iterator().next();
        // The coupon's 1000 comes off only the first payment: standard price 8000, first payment
        // 8000 − 1000 = 7000, which the pay screen shows as -¥10 and ¥70.
        assertEquals(8000, order.get("total_standard_price").getAsInt());
        assertEquals(7000, order.get("first_pay_price").getAsInt());
        Intent pay = shadowOf(activity).getNextStartedActivity();
        PayDetailActivity payDetail = Robolectric.buildActivity(PayDetailActivity.class, pay).setup().get();
        View payScreen = payDetail.getWindow().getDecorView();
        assertTrue(Idle.until(() -> Shown.text(payScreen, "-¥10") != null && Shown.text(payScreen, "¥70") != null));
        Shown.check(payDetail.findViewById(R.id.btn_submit));
    }

    @Test
    public void booksACleaningServiceWithAnItemChosen() throws Exception {
        // Two cleaning services (s_type 1), each with second_service items: AC has one item, and
        // Washer has two and names its provider.
        MallEndpoints.addService(JsonParser.parseString("{\"service_id\":11,\"title\":\"AC cleaning\",\"s_type\":1,\"p_category\":\"Air conditioner\","
                + "\"second_service\":[{\"sd_id\":1,\"sd_name\":\"Wall unit\",\"real_price\":6000}]}").getAsJsonObject());
        MallEndpoints.addService(JsonParser.parseString("{\"service_id\":12,\"title\":\"Washer cleaning\",\"s_type\":1,\"p_category\":\"Washer\","
                + "\"provider_name\":\"Bright Home\",\"second_service\":[{\"sd_id\":2,\"sd_name\":\"Drum\",\"real_price\":9000},{\"sd_id\":3,\"sd_name\":\"Top loader\",\"real_price\":7000}]}").getAsJsonObject());
        // The layout for type 1 has an add row titled Add an item and a price row holding 2.
        JsonArray layout = new JsonArray();
        layout.add(container(101, "address_need_name", 0));
        JsonObject items = container(103, "order_item_type", 1);
        items.getAsJsonObject("data").addProperty("need_add_item", 1);
        items.getAsJsonObject("data").addProperty("add_item_title", "Add an item");
        layout.add(items);
        layout.add(container(104, "need_add_item", 0));
        layout.add(container(105, "valuation_type", 2));
        MallEndpoints.putOrderLayout(1, layout);
        post("/v1/address/insert", "{\"address_name\":\"Home\",\"house_number\":\"1\",\"mobile\":\"13800000000\",\"region_id\":\"110105\"}");

        // The controller is kept so the test can drive the form's lifecycle while the time choice
        // is open.
        ActivityController<OrderFrameActivity> shown = Robolectric.buildActivity(OrderFrameActivity.class, new Intent().putExtra("serviceType", 1)).setup();
        OrderFrameActivity activity = shown.get();
        View form = activity.findViewById(R.id.ll_root_view);
        assertTrue(Idle.until(() -> "110105".equals(activity.getRegionId()) && Shown.text(form, "Add an item") != null));
        Shown.touch(Shown.text(form, "Add an item"));
        Intent choiceIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        O2OServiceActivity choice = Robolectric.buildActivity(O2OServiceActivity.class, choiceIntent).setup().get();
        GridView kinds = choice.findViewById(R.id.gv_device);
        // Both kinds show; touching Washer fills the item list with the washer's items only, so
        // Wall unit is absent.
        assertTrue(Idle.until(() -> kinds.getChildCount() == 2 && Shown.text(kinds, "Washer") != null));
        Shown.touch(Shown.text(kinds, "Washer"));
        View itemList = choice.findViewById(R.id.lv_clean);
        assertTrue(Idle.until(() -> Shown.text(itemList, "Top loader") != null && Shown.text(itemList, "Wall unit") == null));
        Shown.touch(Shown.text(itemList, "Top loader"));
        Shown.touch(choice.findViewById(R.id.title_btn_right));
        assertTrue(choice.isFinishing());
        shadowOf(activity).receiveResult(choiceIntent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        // The chosen Top loader joins the form at 7000, or ¥70.
        assertTrue(Idle.until(() -> Shown.text(form, "Top loader") != null && Shown.text(form, "¥70") != null));

        // the form is paused and stopped under the time choice, and gets its answer before it resumes
        Shown.touch(Shown.text(form, "请选择服务时间"));
        shown.pause().stop();
        Intent timeIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        OrderTimeActivity time = Robolectric.buildActivity(OrderTimeActivity.class, timeIntent).setup().get();
        GridView slots = time.findViewById(R.id.gv_time);
        assertTrue(Idle.until(() -> Shown.text(slots, "11:00-13:00") != null));
        Shown.touch(Shown.text(slots, "11:00-13:00"));
        Shown.touch(time.findViewById(R.id.btn_confirm));
        // Restart and start come before the result, and resume after it, so the form gets its
        // answer in the order the comment above describes.
        shown.restart().start();
        shadowOf(activity).receiveResult(timeIntent, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        shown.resume();

        Shown.touch(activity.findViewById(R.id.btn_submit));
        assertTrue(Idle.until(() -> MallEndpoints.ORDERS.size() == 1 && activity.isFinishing()));
        // The created order's standard price is the Top loader's 7000.
        assertEquals(7000, MallEndpoints.ORDERS.values().iterator().next().get("total_standard_price").getAsInt());

        // the order list shows the slot booked; a tap on it opens the detail, which shows it too and names the provider
        String slot = time.selectedDate.appointment_date + " 11:00-13:00";
        ActivityController<NewOrderListActivity> listShown = Robolectric.buildActivity(NewOrderListActivity.class).setup();
        View list = listShown.get().getWindow().getDecorView();
        assertTrue(Idle.until(() -> Shown.text(list, "预约时间 : " + slot) != null));
        Shown.touch(Shown.text(list, "预约时间 : " + slot));
        // The list is paused and stopped before the detail is built from the intent the list
        // started.
        listShown.pause().stop();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(listShown.get()).getNextStartedActivity()).setup().get();
        View detailScreen = detail.getWindow().getDecorView();
        // The detail shows the same slot and names the washer service's provider.
        assertTrue(Idle.until(() -> Shown.text(detailScreen, "服务时间：" + slot) != null && Shown.text(detailScreen, "服务商：Bright Home") != null));
    }

    @Test
    public void aDividerWithoutDataKeepsTheRestOfTheForm() throws Exception {
        JsonArray layout = new JsonArray();
        layout.add(container(101, "address_need_name", 1));
        JsonObject divider = new JsonObject();
        divider.addProperty("container_type", 201);
        layout.add(divider);
        layout.add(container(103, "order_item_type", 101));
        MallEndpoints.putOrderLayout(101, layout);
        post("/v1/address/insert", "{\"address_name\":\"Home\",\"mobile\":\"13800000000\",\"user_name\":\"Li\",\"region_id\":\"110105\"}");
        post("/v1/shoppingcart/insert", "{\"service_id\":7,\"sd_id\":1,\"service_name\":\"Clean\",\"real_price\":9900,\"service_num\":1}");

        OrderFrameActivity activity = Robolectric.buildActivity(OrderFrameActivity.class, new Intent().putExtra("serviceType", 101)).setup().get();
        View form = activity.findViewById(R.id.ll_root_view);
        // The form must still show the cart item even though the divider carries no data.
        assertTrue(Idle.until(() -> Shown.text(form, "Clean") != null));
        Shown.check(Shown.text(form, "Clean"));
    }

    @Test
    public void aTapOnTheAddressOpensThePickerOnceLocationIsAnswered() throws Exception {
        // No address has been posted, so the address row shows its placeholder asking for an
        // address.
        OrderFrameActivity activity = Robolectric.buildActivity(OrderFrameActivity.class, new Intent().putExtra("serviceType", 101)).setup().get();
        View form = activity.findViewById(R.id.ll_root_view);
        assertTrue(Idle.until(() -> Shown.text(form, "请添加服务地址") != null));
        Shown.touch(Shown.text(form, "请添加服务地址"));
        // the system asks for location first; the picker waits for the answer
        assertEquals(18, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Grants the permissions the activity asked for, then calls onRequestPermissionsResult
        // with the same request code 18 as if the system had answered.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length]; // all PERMISSION_GRANTED (0)
        activity.onRequestPermissionsResult(18, asked, granted);
        // Only after that answer is the address picker started.
        assertEquals(OrderAddressActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * Builds one layout container as JSON. For example, container(105, "valuation_type", 2) gives
     * {"container_type":105,"data":{"valuation_type":2}}.
     */
    private static JsonObject container(int type, String key, int value) {
        JsonObject data = new JsonObject();
        data.addProperty(key, value);
        JsonObject c = new JsonObject();
        c.addProperty("container_type", type);
        c.add("data", data);
        return c;
    }

    /**
     * POSTs JSON to the service host through Backend.url and fails the test unless the answer's
     * code field is 0, so a seeding call that is refused stops the test at the point of seeding.
     */
    private static void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url("https://service.app.backend.example" + path)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(0, JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("code").getAsInt());
    }
}
