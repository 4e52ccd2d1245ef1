/*
 * Covers the round trip from the nearby stores to the map picker and back. NearStoreActivity opens
 * with an address and coordinates; a touch on its address label yields the picker intent, from
 * which SelectAddressActivity is built. A map click then sets the marker and the label; OK
 * finishes the picker with the tapped coordinates, and receiveResult feeds them back to the nearby
 * stores. The name for the tapped point comes from StoresPageTest.PlaceGeocoder, whose static
 * places list the test sets just before the click. setUp clears the LocationProvider singleton and
 * starts the server.
 */
package com.obbetia.irredkey.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.LocationManager;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.obbetia.irredkey.activity.NearStoreActivity;
import com.obbetia.irredkey.map.LocationProvider;
import com.obbetia.irredkey.map.SelectAddressActivity;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;
import com.obbetia.irredkey.activity.Shown;

/** The nearby stores' address opens the map picker; a tap on the map marks the place, names it, and OK hands it back to the nearby stores. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StoresPageTest.PlaceGeocoder.class)
public class SelectAddressTest {
    @Before
    public void setUp() throws Exception {
        // The app's location singleton outlives a test's application: start it afresh on this one.
        java.lang.reflect.Field instance = LocationProvider.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so it is written with a null target object.
        instance.set(null, null);
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * True only once a dialog has appeared and has been dismissed. This waits until the store list
     * has loaded, and not only until it has started loading.
     */
    private static boolean storesLoaded() {
        return ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void tapOnMapPicksAddressForNearbyStores() {
        Application app = RuntimeEnvironment.getApplication();
        Idle.images(app);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is switched on so the location code finds an enabled provider.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent open = new Intent(app, NearStoreActivity.class)
                .putExtra("addrStr", "科技园路").putExtra("latitude", 22.54).putExtra("longitude", 113.95);
        NearStoreActivity near = Robolectric.buildActivity(NearStoreActivity.class, open).setup().get();
        // Nothing is touched until the stores have loaded.
        assertTrue(Idle.until(SelectAddressTest::storesLoaded));
        Shown.touch(near.findViewById(R.id.tv_myLocation));
        ShadowActivity.IntentForResult picker = shadowOf(near).getNextStartedActivityForResult();
        // The intent is checked to target SelectAddressActivity before that activity is built from
        // it.
        assertEquals(SelectAddressActivity.class.getName(), picker.intent.getComponent().getClassName());

        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, picker.intent).setup().get();
        Address place = new Address(Locale.CHINA);
        place.setAddressLine(0, "深圳市南山区海岸城");
        // The place is set before the click, so the lookup that the tap triggers returns this
        // single address line.
        StoresPageTest.PlaceGeocoder.places = Collections.singletonList(place);
        MapView map = (MapView) select.findViewById(R.id.selectMapView);
        map.getMap().click(new LatLng(22.52, 113.94));
        TextView label = (TextView) select.findViewById(R.id.tv_myLocation);
        // The label is filled after the lookup, so the test polls for the address line.
        assertTrue(Idle.until(() -> "深圳市南山区海岸城".equals(label.getText().toString())));
        // One overlay only: the marker, placed at the tapped latitude of 22.52.
        assertEquals(1, map.getMap().getOverlays().size());
        assertEquals(22.52, ((Marker) map.getMap().getOverlays().get(0)).getPosition().latitude, 1e-9);

        Shown.touch(select.findViewById(R.id.save_location));
        assertTrue(select.isFinishing());
        Intent data = shadowOf(select).getResultIntent();
        // Both tapped coordinates come back in the result, 22.52 and 113.94, compared within 1e-9.
        assertEquals(22.52, data.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(113.94, data.getDoubleExtra("longitude", 0), 1e-9);
        // receiveResult delivers the result the way the framework would, with the original request
        // intent and RESULT_OK.
        shadowOf(near).receiveResult(picker.intent, Activity.RESULT_OK, data);
        // The label changes at once on the result, with no wait.
        assertEquals("深圳市南山区海岸城", ((TextView) near.findViewById(R.id.tv_myLocation)).getText().toString());
        // The new place reloads the nearby stores.
        assertTrue(Idle.until(SelectAddressTest::storesLoaded));
    }
}
