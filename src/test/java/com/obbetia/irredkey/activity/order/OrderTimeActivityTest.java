/*
 * Checks that the order's time picker, given one service item and a district code, fills its day
 * list with eight days and its slot list with five. setUp and tearDown start and stop
 * StandInServer and sign user u1 in and out around the test.
 */
package com.obbetia.irredkey.activity.order;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.Idle;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The order's day picker lists the coming week, and the first day's slots. */
@RunWith(RobolectricTestRunner.class)
public class OrderTimeActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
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
    public void listsDaysAndTimes() throws Exception {
        OrderServiceItem item = new OrderServiceItem();
        item.service_id = 7;
        item.service_num = 1;
        ArrayList<OrderServiceItem> items = new ArrayList<>();
        items.add(item);
        // The picker reads the items under serviceItemList and the district under districtCode.
        Intent intent = new Intent().putParcelableArrayListExtra("serviceItemList", items).putExtra("districtCode", "110105");
        OrderTimeActivity activity = Robolectric.buildActivity(OrderTimeActivity.class, intent).setup().get();
        // today and the seven days after it
        assertTrue(Idle.until(() -> activity.dateAdapter.getCount() == 8));
        // The five slots are the slots of the first day, which is selected when the screen opens.
        assertTrue(Idle.until(() -> activity.timeAdapter.getCount() == 5));
    }
}
