/*
 * Drives the address book and address form screens under Robolectric against StandInServer, with a
 * signed-in user set before each test and cleared after it. The first test seeds two addresses
 * over HTTP through post, then taps row buttons and checks both the activity's addresses field and
 * MallEndpoints.ADDRESSES. The second seeds regions, the saved current location and the geocoder's
 * answer, then walks from the empty list through the form to a saved record. Both tests wait with
 * Idle.until, since loads finish after setup returns.
 */
package com.obbetia.irredkey.activity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.activity.order.OrderAddressActivity;
import com.obbetia.irredkey.data.OrderAddress;
import com.obbetia.irredkey.prefs.LogPreferences;

import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import java.lang.reflect.Field;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Backend;
import server.MallEndpoints;
import server.StandInServer;

/** The address book lists the user's addresses; each row's buttons set it default, delete it and edit it. */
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

    /**
     * Undoes setUp in reverse order, so the UserInfoCenter singleton does not carry user u1 into
     * other test classes.
     */
    @After
    public void tearDown() {
        UserInfoCenter.getInstance().setUserInfo(null);
        StandInServer.stop();
    }

    @Test
    public void listsSetsDefaultAndDeletes() throws Exception {
        // Home is inserted first, so the list shows it at index 0 until Work is made default.
        post("https://service.app.backend.example/v1/address/insert", "{\"province\":\"P\",\"city\":\"C\",\"address\":\"Home\"}");
        post("https://service.app.backend.example/v1/address/insert", "{\"province\":\"P\",\"city\":\"C\",\"address\":\"Work\"}");

        AddressListActivity activity = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        assertTrue(Idle.until(() -> activity.addresses != null && activity.addresses.size() == 2));
        assertEquals("Home", activity.addresses.get(0).address);
        ListView rows = ((PullToRefreshListView) activity.findViewById(R.id.address_list)).getRefreshableView();

        // Setting Work (row 1) as default moves it to index 0 with address_default 1, so from here
        // on Home is row 1.
        Shown.touch(row(rows, 1, "Work").findViewById(R.id.tv_set_normal));
        assertTrue(Idle.until(() -> activity.addresses.get(0).address.equals("Work")));
        assertEquals(1, activity.addresses.get(0).address_default);

        // Delete asks for confirmation, and only the positive dialog button goes on with it;
        // afterwards one address is left both in the server list and in the activity.
        Shown.touch(row(rows, 1, "Home").findViewById(R.id.tv_delete));
        Shown.touch(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(Idle.until(() -> MallEndpoints.ADDRESSES.size() == 1 && activity.addresses.size() == 1));
        assertEquals("Work", MallEndpoints.ADDRESSES.get(0).get("address").getAsString());

        // Work is now the only row; its edit button starts OrderAddressActivity for a result,
        // carrying the OrderAddress as the serializable extra dataBean.
        Shown.touch(row(rows, 0, "Work").findViewById(R.id.tv_edit));
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OrderAddressActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Work", ((OrderAddress) edit.getSerializableExtra("dataBean")).address);
    }

    /** The add button opens the address form, whose map search finds the place the phone's geocoder knows; the place picked is saved with its region. */
    @Test
    public void addsAPlaceFoundByTheMapSearch() throws Exception {
        // Each region's third argument is the second argument of the one before, chaining 南山区
        // (440305) under 4403 under 44; the form is expected to resolve the picked place to
        // 440305.
        MallEndpoints.addRegion(1, 44, 0, "广东省");
        MallEndpoints.addRegion(2, 4403, 44, "深圳市");
        MallEndpoints.addRegion(3, 440305, 4403, "南山区");
        // The current-location preferences name the same province, city and county as the place.
        LogPreferences.getInstance().putString("CURRENT_LOCATION_PROVINCE", "广东省");
        LogPreferences.getInstance().putString("CURRENT_LOCATION_CITY", "深圳市");
        LogPreferences.getInstance().putString("CURRENT_LOCATION_COUNTY", "南山区");
        Address place = new Address(Locale.CHINA);
        place.setFeatureName("海岸城");
        place.setAddressLine(0, "文心五路33号");
        place.setAdminArea("广东省");
        place.setLocality("深圳市");
        place.setSubLocality("南山区");
        place.setLatitude(22.517);
        place.setLongitude(113.936);
        // The geocoder answers with this single place, which serves both the search list and the
        // reverse look-up.
        shadowOf(LocationClient.geocoder(RuntimeEnvironment.getApplication())).setFromLocation(Collections.singletonList(place));

        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        // With no addresses seeded the list shows its empty text; waiting for it makes sure the
        // load has finished before add is tapped.
        assertTrue(Idle.until(() -> list.emptyText.isShown()));
        Shown.touch(list.findViewById(R.id.ll_add_address));
        OrderAddressActivity form = Robolectric.buildActivity(OrderAddressActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) form.findViewById(R.id.et_address)).setText("海岸城");
        // Typing into et_address starts the search; the result list must be visible and hold
        // exactly the one place.
        ListView found = form.findViewById(R.id.lv_search_address);
        assertTrue(Idle.until(() -> found.isShown() && found.getAdapter() != null && found.getAdapter().getCount() == 1));
        // Picking the row writes its feature name back into the address field.
        Shown.touch(Rows.shown(found, 0));
        assertEquals("海岸城", ((EditText) form.findViewById(R.id.et_address)).getText().toString());
        // The reverse look-up of the place picked (the same geocoder) gives its region.
        assertTrue(Idle.until(() -> "440305".equals(regionOf(form))));

        ((EditText) form.findViewById(R.id.et_house_number)).setText("2F");
        ((EditText) form.findViewById(R.id.et_telephone)).setText("13500001111");
        // The title bar's right button saves; the saved record carries address_name from the
        // picked place, county from its region and its latitude.
        Shown.touch(form.findViewById(R.id.title_btn_right));
        assertTrue(Idle.until(() -> MallEndpoints.ADDRESSES.size() == 1));
        JsonObject saved = MallEndpoints.ADDRESSES.get(0);
        assertEquals("海岸城", saved.get("address_name").getAsString());
        assertEquals("南山区", saved.get("county").getAsString());
        assertEquals(22.517, saved.get("latitude").getAsDouble(), 1e-9);
    }

    /** The row that shows the address ending in text, once the list shows it. */
    private static View row(ListView rows, int index, String text) {
        // A row can still show earlier text right after a change, so the wait is on the row's
        // detail text, and the row is looked up again once it matches.
        assertTrue(Idle.until(() -> ((TextView) Rows.shown(rows, index).findViewById(R.id.tv_address_detail))
                .getText().toString().endsWith(text)));
        return Rows.shown(rows, index);
    }

    private static String regionOf(OrderAddressActivity form) {
        try {
            // editAddress is private, so it is read by reflection; renaming that field shows up
            // here as an AssertionError, not as a compile error.
            Field edit = OrderAddressActivity.class.getDeclaredField("editAddress");
            edit.setAccessible(true);
            return ((OrderAddress) edit.get(form)).region_id;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void post(String url, String json) throws Exception {
        // Seeding goes through the same HTTP endpoint the app uses, at the address Backend.url
        // gives for it.
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url(url)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Checking for 200 makes a failed insert fail the test at once, instead of showing up
        // later as a wrong count.
        assertEquals(200, c.getResponseCode());
    }
}
