package com.obbetia.irredkey.activity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.Idle;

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

/** Job 8: the address book lists the user's addresses, sets another one default and deletes one. */
@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest {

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
    public void listsSetsDefaultAndDeletes() throws Exception {
        post("https://service.app.backend.example/v1/address/insert", "{\"province\":\"P\",\"city\":\"C\",\"address\":\"Home\"}");
        post("https://service.app.backend.example/v1/address/insert", "{\"province\":\"P\",\"city\":\"C\",\"address\":\"Work\"}");

        AddressListActivity activity = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        assertTrue(Idle.until(() -> activity.addresses != null && activity.addresses.size() == 2));
        assertEquals("Home", activity.addresses.get(0).address);

        new AddressItemActionListener(activity).onSetDefault(1);
        assertTrue(Idle.until(() -> activity.addresses.get(0).address.equals("Work")));
        assertEquals(1, activity.addresses.get(0).address_default);

        new DeleteConfirmListener(activity, 1).onClick(new android.app.AlertDialog.Builder(activity).create(), 0);
        assertTrue(Idle.until(() -> MallEndpoints.ADDRESSES.size() == 1 && activity.addresses.size() == 1));
        assertEquals("Work", MallEndpoints.ADDRESSES.get(0).get("address").getAsString());
    }

    private static void post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url(url)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }
}
