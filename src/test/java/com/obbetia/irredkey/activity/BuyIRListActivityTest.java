/*
 * Posts one offer to StandInServer's irmall.js endpoint over plain HTTP, then opens
 * BuyIRListActivity and polls the main looper until its list adapter has a row. It then checks
 * that row's mall name and price against the offer posted. The server is started before the test
 * and stopped after it.
 */
package com.obbetia.irredkey.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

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
import server.StandInServer;

/** The "buy an IR dongle" screen lists the offers the server holds. */
@RunWith(RobolectricTestRunner.class)
public class BuyIRListActivityTest {

    @Before
    public void startServer() {
        StandInServer.start();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void listsTheOffersOfTheServer() throws Exception {
        // The offer is posted to the address Backend.url gives for the irmall.js URL, so the
        // screen's later fetch of that list sees it.
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url("http://www.remote-app.example/appconf/purchase/irmall.js")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // A form-encoded body: the url field is percent-encoded, "+" stands for the space in
            // "free post", and thumbnail is sent empty.
            out.write("channel=ShopA&price=19.9&active=free+post&url=http%3A%2F%2Fshop.example%2Fir&thumbnail=&mall_id=3".getBytes(StandardCharsets.UTF_8));
        }
        // Status 200 shows the server took the offer before the screen is opened.
        assertEquals(200, c.getResponseCode());

        BuyIRListActivity activity = Robolectric.buildActivity(BuyIRListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // At most 500 rounds of idling plus a 10 ms sleep, about 5 s, for the fetch's reply to
        // fill the adapter.
        for (int i = 0; i < 500 && list.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, list.getAdapter().getCount());
        // getView with no view to reuse builds the row straight from the adapter, so its texts can
        // be read without the list laying it out.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("ShopA", ((TextView) row.findViewById(R.id.tv_mall_name)).getText().toString());
        assertEquals("19.9", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
    }
}
