/*
 * Tests the stores page. PlaceGeocoder makes every Geocoder return the test's address, and setUp
 * clears the LocationProvider singleton, starts the server and signs in user-s. The first test
 * puts a far store that is followed and a near store with a message on the server, and grants
 * location permission. It then feeds a GPS fix, hosts FragmentDiscovery and opens the stores page
 * from its first row. There it checks the followed list, the located address and the message flag,
 * then the nearby list's order and a second opening. The second test starts signed out, signs in
 * through the login the page starts, and checks that the resumed page lists the user's followed
 * store.
 */
package com.obbetia.irredkey.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.irredkey.activity.NearStoreActivity;
import com.obbetia.irredkey.activity.ObbetiaStoreActivity;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.activity.home.fragment.tab.FragmentDiscovery;
import com.obbetia.irredkey.map.LocationProvider;
import com.obbetia.utils.UIHelper;
import com.obbetia.video.Idle;
import com.obbetia.irredkey.activity.login.LoginTest;
import com.zcl.zredkey.R;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;

import server.AccountEndpoints;
import server.StandInServer;
import server.StoresEndpoints;

/** The stores page (from the discovery tab) locates the phone, lists the followed stores on each opening and after signing in from it, flags new nearby messages and opens the nearby stores by distance. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StoresPageTest.PlaceGeocoder.class)
public class StoresPageTest {
    /** The phone's geocoder knows the test's place (Robolectric's own keeps places per Geocoder object). */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Static, so the shadow of every Geocoder object reads the same list. SelectAddressTest
         * sets it too. The default empty list means a lookup finds no address.
         */
        static List<Address> places = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The coordinates and maxResults are ignored: any point resolves to the current places
            // list.
            return places;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The app's location singleton outlives a test's application: start it afresh on this one.
        java.lang.reflect.Field instance = LocationProvider.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        StandInServer.start();
        UserInfo user = new UserInfo();
        user.setAccessToken("token-s");
        user.setUserId("user-s");
        UserInfoCenter.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        UserInfoCenter.getInstance().setUserInfo(null);
        StandInServer.stop();
    }

    @Test
    public void storesPageShowsFollowedAndNearbyStores() {
        Application app = RuntimeEnvironment.getApplication();
        Idle.images(app);
        // S1 lies far from the fix at 22.54, 113.95, and S2 lies about 0.001 degrees away. The
        // nearby list is then expected to put S2 first.
        StoresEndpoints.addShop("S1", "Far Store", "9 Far Road", 22.70, 114.10, "im-s1");
        StoresEndpoints.addShop("S2", "Near Store", "1 Near Road", 22.541, 113.951, "im-s2");
        // Only S1 is followed, so the followed list should show exactly one row, Far Store.
        StoresEndpoints.follow("user-s", "S1", "2026-01-02 03:04:05");
        StoresEndpoints.postMessage("S2", "Open today");
        // Both location permissions are granted so the page may ask for the location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(113.95);
        // The fix is stamped with the current time, so it counts as a recent fix.
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        Address address = new Address(Locale.CHINA);
        address.setCountryName("中国");
        address.setLocality("深圳市");
        address.setThoroughfare("科技园路");
        // The address has the road as its thoroughfare; the location label is later checked to
        // contain it.
        PlaceGeocoder.places = Collections.singletonList(address);

        // The discovery tab's nearby page lists "nearby stores", which opens the stores page.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentDiscovery tab = new FragmentDiscovery();
        // commitNow attaches the fragment synchronously, so its views exist before the next line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Marks the tab as visible, as a tab host does when the tab is selected.
        tab.setUserVisibleHint(true);
        assertTrue(Idle.until(() -> {
            ListView shown = (ListView) home.findViewById(R.id.discovery_list_view);
            return shown != null && shown.getChildCount() > 0;
        }));
        // The first row of the discovery list is the entry that opens the stores page.
        View entry = ((ListView) home.findViewById(R.id.discovery_list_view)).getChildAt(0);
        Shown.touch(entry);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ObbetiaStoreActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ObbetiaStoreActivity> first = Robolectric.buildActivity(ObbetiaStoreActivity.class, started).setup();
        ObbetiaStoreActivity page = first.get();
        assertFollowedShown(page);
        TextView location = (TextView) page.findViewById(R.id.tv_myLocation);
        assertTrue(Idle.until(() -> location.getText().toString().contains("科技园路")));
        // The flag is the extra_region of the nearby message item, and it turns visible once S2's
        // message is seen.
        assertTrue(Idle.until(() -> page.findViewById(R.id.itv_nearby_message).findViewById(R.id.extra_region).getVisibility() == View.VISIBLE));

        Shown.touch(page.findViewById(R.id.ll_nearby_store));
        Intent nearby = shadowOf(page).getNextStartedActivity();
        assertEquals(NearStoreActivity.class.getName(), nearby.getComponent().getClassName());
        NearStoreActivity near = Robolectric.buildActivity(NearStoreActivity.class, nearby).setup().get();
        ListView nearList = ((PullToRefreshListView) near.findViewById(R.id.nearbystore_list_view)).getRefreshableView();
        // The count minus the header count gives data rows; both stores must be there.
        assertTrue(Idle.until(() -> nearList.getCount() - nearList.getHeaderViewsCount() >= 2));
        // getView at the first position after the headers builds the nearest store's row: S2 at
        // 22.541 is closer than S1 at 22.70.
        View nearRow = nearList.getAdapter().getView(nearList.getHeaderViewsCount(), null, nearList);
        assertEquals("Near Store", ((TextView) nearRow.findViewById(R.id.tv_nearstore_name)).getText().toString());

        // Opened again, the page shows the cached stores at once and again once they are reloaded.
        first.pause().stop().destroy();
        // A fresh activity from the same intent must again show the followed store.
        assertFollowedShown(Robolectric.buildActivity(ObbetiaStoreActivity.class, started).setup().get());
    }

    @Test
    public void signingInFromTheStoresPageComesBackToIt() {
        // Undoes setUp's sign-in, so the page opens signed out.
        UserInfoCenter.getInstance().setUserInfo(null);
        Idle.images(RuntimeEnvironment.getApplication());
        StoresEndpoints.addShop("S1", "Far Store", "9 Far Road", 22.70, 114.10, "im-s1");
        ActivityController<ObbetiaStoreActivity> page = Robolectric.buildActivity(ObbetiaStoreActivity.class).setup();
        // A signed-out page starts the login at once.
        Intent toLogin = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(UIHelper.LOGIN_ACTIVITY, toLogin.getComponent().getClassName());
        // The page is paused and stopped, as it would be with the login on top.
        page.pause().stop();

        // The user signs in with the captcha the login sends ...
        LoginTest.signInWithCaptcha(toLogin, "13800001234");
        // The follow uses the id of the user who just signed in and is added before the page comes
        // back, so the reload finds it.
        StoresEndpoints.follow(UserInfoCenter.getInstance().getUserInfo().getUserId(), "S1", "2026-01-02 03:04:05");

        // ... and the login comes back to the stores page, now the signed-in one.
        page.restart().start().resume();
        // Coming back alone, with no new intent, must reload the followed stores for the signed-in
        // user.
        assertFollowedShown(page.get());
    }

    private static void assertFollowedShown(ObbetiaStoreActivity page) {
        PullToRefreshListView followed = (PullToRefreshListView) page.findViewById(R.id.attentionstore_list_view);
        ListView list = followed.getRefreshableView();
        // Waits for exactly one data row past the headers while the list is shown.
        assertTrue(Idle.until(() -> followed.isShown() && list.getChildCount() == list.getHeaderViewsCount() + 1));
        View row = list.getChildAt(list.getHeaderViewsCount());
        // A height above zero shows the row is laid out and not only attached.
        assertTrue(row.getHeight() > 0);
        assertEquals("Far Store", ((TextView) row.findViewById(R.id.tv_store_name)).getText().toString());
    }
}
