/*
 * Checks store-detail routing on the Baidu map under Robolectric, with store data from
 * StoresEndpoints and a simulated GPS fix. The first test opens a store's detail and waits for
 * markers at the fix and at the store. It then taps the map to start BaiduRoutePlanActivity, steps
 * through the single-step walking route and switches to driving. The second test opens route
 * planning with a zero start, so it must plan from the location fix. Both tests find points
 * through markersAt, and setUp clears the LocationProvider singleton so each test's application
 * gets a new one.
 */
package com.obbetia.irredkey.map.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.obbetia.irredkey.activity.StoreDetailActivity;
import com.obbetia.irredkey.map.LocationProvider;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import server.StoresEndpoints;
import com.obbetia.irredkey.activity.Shown;

/** Store detail's route: the detail's map draws the walking route to the store; a tap on it opens route planning, which walks from here to the store step by step. */
@RunWith(RobolectricTestRunner.class)
public class RouteSearchTest {
    @Before
    public void setUp() throws Exception {
        // The app's location singleton outlives a test's application: start it afresh on this one.
        java.lang.reflect.Field instance = LocationProvider.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * For every overlay that is a Marker, counts each requested latitude it equals exactly, and
     * passes once the count reaches the number of latitudes. With a fix marker at 22.54 and a
     * store marker at 22.55, asking for both gives 2 of 2. Exact double comparison expects the
     * markers at the very values the test put in.
     */
    private static boolean markersAt(BaiduMap map, double... latitudes) {
        int found = 0;
        for (Object o : map.getOverlays()) {
            for (double lat : latitudes) {
                if (o instanceof Marker && ((Marker) o).getPosition().latitude == lat) found++;
            }
        }
        return found >= latitudes.length;
    }

    @Test
    public void storeDetailRouteOpensWalkingRoutePlan() {
        Application app = RuntimeEnvironment.getApplication();
        Idle.images(app);
        // The store sits at 22.55, 113.96, one hundredth of a degree north and east of the fix
        // below, so the start and end markers differ.
        StoresEndpoints.addShop("S7", "Route Store", "7 Route Road", 22.55, 113.96, "im-s7");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(113.95);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        // The intent carries the store code and the same start coordinates as the fix.
        Intent open = new Intent(app, StoreDetailActivity.class)
                .putExtra("storeCode", "S7").putExtra("myAddress", "科技园路").putExtra("latitude", 22.54).putExtra("longitude", 113.95);
        StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class, open).setup().get();
        BaiduMap detailMap = ((MapView) detail.findViewById(R.id.mapview_route)).getMap();
        assertTrue(Idle.until(() -> markersAt(detailMap, 22.54, 22.55)));

        // A tap halfway between fix and store, on the drawn route, is what opens route planning.
        detailMap.click(new LatLng(22.545, 113.955));
        Intent route = shadowOf(detail).getNextStartedActivity();
        assertEquals(BaiduRoutePlanActivity.class.getName(), route.getComponent().getClassName());
        // The end point handed on is the store's latitude, 22.55.
        assertEquals(22.55, route.getDoubleExtra("endLatitude", 0), 1e-9);

        BaiduRoutePlanActivity plan = Robolectric.buildActivity(BaiduRoutePlanActivity.class, route).setup().get();
        BaiduMap map = ((MapView) plan.findViewById(R.id.map)).getMap();
        assertTrue(Idle.until(() -> plan.findViewById(R.id.next).getVisibility() == View.VISIBLE));
        assertTrue(markersAt(map, 22.54, 22.55));
        // The walking route between the two points has one step, so next keeps the selection at
        // index 0 on both touches.
        assertEquals(1, plan.routeLine.getAllStep().size());
        Shown.touch(plan.findViewById(R.id.next));
        assertEquals(0, plan.selectedStepIndex);
        Shown.touch(plan.findViewById(R.id.next));
        assertEquals(0, plan.selectedStepIndex);

        // Drive again from the same two points: the map is cleared and the driving route drawn.
        Shown.touch(plan.findViewById(R.id.drive));
        // Driving replaces routeLine with a DrivingRouteLine; the check waits for that and for
        // both markers to be back after the map is cleared.
        assertTrue(Idle.until(() -> plan.routeLine instanceof com.baidu.mapapi.search.route.DrivingRouteLine && markersAt(map, 22.54, 22.55)));
    }

    /** Opened before the detail knew where the user is, route planning plans from the first fix; a route button then drives from there. */
    @Test
    public void routePlanWithoutAStartPositionPlansFromTheFirstFix() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(113.95);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        // A myLatitude and myLongitude of 0.0 give the plan no start, so the marker at 22.54
        // checked below can only come from the simulated fix.
        Intent route = new Intent(app, BaiduRoutePlanActivity.class).putExtra("startAddress", "科技园路")
                .putExtra("endLatitude", 22.55).putExtra("endLongitude", 113.96).putExtra("myLatitude", 0.0).putExtra("myLongitude", 0.0);

        BaiduRoutePlanActivity plan = Robolectric.buildActivity(BaiduRoutePlanActivity.class, route).setup().get();
        BaiduMap map = ((MapView) plan.findViewById(R.id.map)).getMap();
        assertTrue(Idle.until(() -> plan.findViewById(R.id.next).getVisibility() == View.VISIBLE));
        assertTrue(markersAt(map, 22.54, 22.55));

        Shown.touch(plan.findViewById(R.id.drive));
        assertTrue(Idle.until(() -> plan.routeLine instanceof com.baidu.mapapi.search.route.DrivingRouteLine && markersAt(map, 22.54, 22.55)));
    }
}
