package com.obbetia.irredkey.activity.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.activity.detail.DetailActivity;
import com.obbetia.irredkey.activity.order.OrderFrameActivity;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.DimensUtils;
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

import server.MallEndpoints;
import server.StandInServer;

/** A signed-in user opens a service channel from its router address and goes on to a service or to booking. */
@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        user.setAccessToken("token-u1");
        UserInfoCenter.getInstance().setUserInfo(user);
        // Seckill times are in seconds. Item 10 began 600 s ago, ends in 9000 s and has sold 10 of
        // 10, so it is sold out; item 11 starts in 7200 s, so it has not begun.
        long now = System.currentTimeMillis() / 1000;
        MallEndpoints.addChannelModule(3, JsonParser.parseString("{\"container_id\":1,\"container_type\":7,\"container_name\":\"Seckill\",\"item\":["
                + "{\"id\":10,\"title\":\"Sold-out repair\",\"price\":4900,\"original_price\":9900,\"total_number\":10,\"sell_number\":10,"
                + "\"seckill_start\":" + (now - 600) + ",\"seckill_end\":" + (now + 9000) + ",\"clickable\":1},"
                + "{\"id\":11,\"title\":\"Half-price cleaning\",\"price\":4900,\"original_price\":9900,\"total_number\":10,\"sell_number\":3,"
                + "\"seckill_start\":" + (now + 7200) + ",\"seckill_end\":" + (now + 9000) + ",\"clickable\":1}]}").getAsJsonObject());
        MallEndpoints.addChannelModule(3, JsonParser.parseString("{\"container_id\":2,\"container_type\":5,\"container_name\":\"Hot\",\"layout\":{\"type\":\"double\"},\"item\":["
                + "{\"title\":\"Washer cleaning\",\"price\":9900,\"clickable\":1,\"routers\":\"zredkey://detail?service_id=7\"},"
                + "{\"title\":\"TV install\",\"price\":5000,\"clickable\":1,\"routers\":\"zredkey://detail?service_id=8\"}]}").getAsJsonObject());
        // the user asked to be reminded of the seckill before
        JsonObject subscription = new JsonObject();
        // The subscription names item 11, the one not yet started, which is why 已订阅提醒 is expected
        // on screen.
        subscription.addProperty("seckill_id", 11);
        MallEndpoints.SUBSCRIPTIONS.add(subscription);
    }

    @After
    public void tearDown() {
        UserInfoCenter.getInstance().setUserInfo(null);
        StandInServer.stop();
    }

    @Test
    public void showsTheChannelAndOpensAServiceOrTheBooking() throws Exception {
        Intent intent = UIHelper.routerIntent(RuntimeEnvironment.getApplication(), "zredkey://channel?service_type=3");
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        View root = activity.findViewById(R.id.ll_root_view);
        // Both the subscription text and the last grid item must appear, so every module has
        // loaded before the checks run.
        assertTrue(Idle.until(() -> Shown.text(root, "已订阅提醒") != null && Shown.text(root, "TV install") != null));
        Shown.check(Shown.text(root, "Half-price cleaning"));
        // the sold-out row keeps its own state, not the next row's countdown
        Shown.check(Shown.text(root, "已售罄"));

        AdapterView<?> goods = activity.findViewById(R.id.gird_view);
        Shown.check(Shown.text(goods, "TV install"));
        // Item 1 of the grid is TV install, whose router carries service_id=8; the extra is read
        // as a string.
        Shown.tapItem(goods, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("8", detail.getStringExtra("service_id"));

        // The submit button books the channel's service type, which is passed as an int extra.
        Shown.touch(activity.findViewById(R.id.btn_submit));
        Intent booking = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderFrameActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(3, booking.getIntExtra("serviceType", 0));
    }

    @Test
    public void aBannerEntryWithoutAPictureShowsItsTitle() {
        // pic_url is empty, so the entry has no picture; show_contain_name and the 16:9 size come
        // from the layout object.
        MallEndpoints.addChannelModule(4, JsonParser.parseString("{\"container_id\":3,\"container_type\":1,\"layout\":{\"show_contain_name\":1,\"size\":\"16:9\"},\"item\":["
                + "{\"title\":\"Spring offer\",\"pic_url\":\"\",\"clickable\":1,\"routers\":\"zredkey://detail?service_id=7\"}]}").getAsJsonObject());
        Intent intent = UIHelper.routerIntent(RuntimeEnvironment.getApplication(), "zredkey://channel?service_type=4");
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        View root = activity.findViewById(R.id.ll_root_view);
        // Waiting for the title means the module has loaded; the banner height is then checked
        // against the device width, so a 320 px wide screen gives 320 * 9 / 16 = 180 px.
        assertTrue(Idle.until(() -> Shown.text(root, "Spring offer") != null));
        // the banner is as high as its 16:9 layout size gives for the screen's width
        assertEquals(DimensUtils.getDeviceWidth(activity) * 9 / 16, activity.findViewById(R.id.fl_banner).getHeight());
    }
}
