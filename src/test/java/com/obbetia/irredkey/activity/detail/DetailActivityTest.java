/*
 * Builds DetailActivity for services seeded into MallEndpoints.SERVICES and checks the shown
 * detail, the price table, the share link and the cart. setUp signs in user u1 and seeds service
 * 7, and the tests change that record or add another before building the screen. Loading finishes
 * after setup, so the tests wait for detailResp or for laid-out text before they touch views. Cart
 * changes are read from MallEndpoints.CART and shared links from ShareSDK.SHARED.
 */
package com.obbetia.irredkey.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.activity.shoppingcar.ShoppingCarActivity;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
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
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.ShareSDK;

import server.MallEndpoints;
import server.StandInServer;

/** The service detail shows the service the server holds, and adding it fills the cart. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        user.setAccessToken("token-u1");
        UserInfoCenter.getInstance().setUserInfo(user);
        JsonObject service = new JsonObject();
        service.addProperty("service_id", 7);
        service.addProperty("title", "Air conditioner cleaning");
        service.addProperty("s_type", 101);
        service.addProperty("real_price", 9900);
        service.addProperty("origin_price", 12000);
        service.addProperty("total_number", 10);
        // total_number 10 keeps service 7 in stock; the out-of-stock test sets it to 0.
        service.addProperty("user_upper_service", 5);
        MallEndpoints.addService(service);
    }

    @After
    public void tearDown() {
        UserInfoCenter.getInstance().setUserInfo(null);
        StandInServer.stop();
    }

    @Test
    public void showsTheServiceAndAddsItToTheCart() throws Exception {
        Intent intent = UIHelper.routerIntent(RuntimeEnvironment.getApplication(), "zredkey://detail?service_id=7");
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // A title height above zero means the loaded detail has been laid out, not just received.
        assertTrue(Idle.until(() -> activity.detailResp != null && activity.findViewById(R.id.tv_service_title).getHeight() > 0));
        assertEquals("Air conditioner cleaning", Shown.check((TextView) activity.findViewById(R.id.tv_service_title)).getText().toString());
        Shown.check(activity.findViewById(R.id.comment_header_line));

        Shown.touch(activity.findViewById(R.id.ll_add_shopping_car));
        // Both the server cart and the badge count must reach 1 before the record is checked.
        assertTrue(Idle.until(() -> MallEndpoints.CART.size() == 1
                && "1".equals(((TextView) activity.findViewById(R.id.tv_good_count_detail)).getText().toString())));
        assertEquals(7, MallEndpoints.CART.get(0).get("service_id").getAsInt());

        // The cart shortcut starts ShoppingCarActivity.
        Shown.touch(activity.findViewById(R.id.tv_go_shopping_car));
        assertEquals(ShoppingCarActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPriceTableOfTwoSizesShowsBothRows() throws Exception {
        // Prices are in hundredths: the rows' real_price values of 9000 and 7000 show as 90/unit
        // and 70/unit.
        MallEndpoints.addService(JsonParser.parseString("{\"service_id\":8,\"title\":\"Washer cleaning\",\"s_type\":1,\"real_price\":7000,\"second_service\":["
                + "{\"sd_id\":2,\"sd_name\":\"Drum\",\"real_price\":9000,\"unit\":\"/unit\"},{\"sd_id\":3,\"sd_name\":\"Top loader\",\"real_price\":7000,\"unit\":\"/unit\"}]}").getAsJsonObject());
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("service_id", "8")).setup().get();
        View table = activity.findViewById(R.id.ll_title_price_outer);
        assertTrue(Idle.until(() -> Shown.text(table, "Top loader") != null && Shown.text(table, "Top loader").getHeight() > 0));
        for (String row : new String[] {"Drum", "90/unit", "Top loader", "70/unit"}) {
            TextView shown = Shown.check(Shown.text(table, row));
            Rect drawn = new Rect();
            // A row counts as drawn whole only when its visible rect is as high as the view, so a
            // clipped row fails.
            assertTrue(row + " is not drawn whole", shown.getGlobalVisibleRect(drawn) && drawn.height() == shown.getHeight());
        }
    }

    @Test
    public void aSharedLinkWithAQueryGetsTheUserAsOneMoreParameter() throws Exception {
        // The share url already has a query, so uid must be joined with &, giving
        // service_id=7&uid=u1.
        MallEndpoints.SERVICES.get(0).add("share", JsonParser.parseString(
                "{\"title\":\"Air conditioner cleaning\",\"content\":\"Clean air\",\"url\":\"https://m.service.example/detail?service_id=7\"}"));
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("service_id", "7")).setup().get();
        assertTrue(Idle.until(() -> activity.detailResp != null));
        // The permissions are granted before the share tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);

        Shown.touch(activity.findViewById(R.id.iv_good_detai_share));
        GridView targets = ShadowDialog.getLatestDialog().findViewById(R.id.gv_share_grid);
        assertTrue(Idle.until(() -> targets.getChildCount() > 0));
        // The first share target is tapped, and the check reads the last entry ShareSDK.SHARED
        // recorded.
        Shown.touch(targets.getChildAt(0));
        assertEquals("https://m.service.example/detail?service_id=7&uid=u1", ShareSDK.SHARED.get(ShareSDK.SHARED.size() - 1).get("url"));
    }

    @Test
    public void aServiceOutOfStockIsNotAdded() throws Exception {
        // Setting total_number to 0 on the seeded record before the screen loads makes the service
        // out of stock.
        MallEndpoints.SERVICES.get(0).addProperty("total_number", 0);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("service_id", "7")).setup().get();
        assertTrue(Idle.until(() -> activity.detailResp != null));
        assertEquals(android.view.View.VISIBLE, activity.lackGoodView.getVisibility());
        // Idling the main looper before and after the tap runs any posted work, so a late add
        // would still show up in CART.
        shadowOf(Looper.getMainLooper()).idle();

        Shown.touch(activity.findViewById(R.id.ll_add_shopping_car));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, MallEndpoints.CART.size());
    }
}
