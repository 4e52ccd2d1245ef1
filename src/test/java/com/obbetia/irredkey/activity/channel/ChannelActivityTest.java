package com.obbetia.irredkey.activity.channel;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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

/** Job 1: the service channel page builds the modules the server holds for its service type. */
@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        JsonObject goods = new JsonObject();
        goods.addProperty("title", "Air conditioner cleaning");
        goods.addProperty("pic_url", "");
        JsonArray items = new JsonArray();
        items.add(goods);
        JsonObject module = new JsonObject();
        module.addProperty("container_id", 1);
        module.addProperty("container_type", 2);
        module.addProperty("container_name", "Hot");
        module.add("item", items);
        MallEndpoints.addChannelModule(3, module);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void buildsTheChannelModules() throws Exception {
        Intent intent = new Intent().putExtra("service_type", "3");
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        LinearLayout root = activity.findViewById(R.id.ll_root_view);
        // the product row and the footer
        assertTrue(Idle.until(() -> root.getChildCount() == 2));
    }
}
