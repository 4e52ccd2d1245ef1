/*
 * Walks the three region screens in turn, each built from the intent the screen before it started,
 * and checks what the province screen finally returns. Robolectric does not pass results between
 * these separately built activities. The test therefore hands the county result to the city screen
 * with receiveResult, then the city result to the province screen, in that order. The regions
 * seeded in setUp give two provinces, one city under Beijing and two counties under that city.
 */
package com.obbetia.irredkey.activity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.MallEndpoints;
import server.StandInServer;

/** The region picker: province, then its cities, then their counties; a city named "市辖区" is reported as its province. */
@RunWith(RobolectricTestRunner.class)
public class RegionPickerTest {

    @Before
    public void setUp() {
        StandInServer.start();
        // Each city's third argument is its province's second, and each county's is its city's;
        // this is how 1101 sits under Beijing.
        MallEndpoints.addRegion(1, 11, 0, "Beijing");
        MallEndpoints.addRegion(1, 31, 0, "Shanghai");
        MallEndpoints.addRegion(2, 1101, 11, "市辖区");
        MallEndpoints.addRegion(2, 3101, 31, "市辖区");
        MallEndpoints.addRegion(3, 110105, 1101, "Chaoyang");
        MallEndpoints.addRegion(3, 110106, 1101, "Fengtai");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void picksProvinceCityAndCounty() throws Exception {
        Intent fromForm = new Intent(RuntimeEnvironment.getApplication(), ProvinceListActivity.class).putExtra("KEY_LOCATION", false);
        ProvinceListActivity province = Robolectric.buildActivity(ProvinceListActivity.class, fromForm).setup().get();
        // Two provinces are listed, and row 0 is Beijing.
        Intent toCity = pick(province, 2, 0);
        CityListActivity city = Robolectric.buildActivity(CityListActivity.class, toCity).setup().get();
        // Beijing has one city, the 市辖区 entry 1101.
        Intent toCounty = pick(city, 1, 0);
        CountyListActivity county = Robolectric.buildActivity(CountyListActivity.class, toCounty).setup().get();
        // Row 0 of the two counties is Chaoyang, 110105; the county screen starts nothing, so the
        // returned intent is ignored.
        pick(county, 2, 0);

        ShadowActivity countyShadow = shadowOf(county);
        // The county result must reach the city screen first, because the city result is built
        // from it.
        shadowOf(city).receiveResult(toCounty, countyShadow.getResultCode(), countyShadow.getResultIntent());
        shadowOf(province).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());

        assertEquals(Activity.RESULT_OK, shadowOf(province).getResultCode());
        Intent result = shadowOf(province).getResultIntent();
        assertEquals("Beijing", result.getStringExtra("provinceName"));
        // cityName is Beijing and not 市辖区, which checks that rule.
        assertEquals("Beijing", result.getStringExtra("cityName"));
        assertEquals("Chaoyang", result.getStringExtra("countyName"));
        assertEquals("110105", result.getStringExtra("countyID"));
    }

    /** Waits for the screen's list to hold count rows, taps the row and returns the screen it starts, if any. */
    private static Intent pick(Activity activity, int count, int position) throws Exception {
        // All three screens use the same list id.
        ListView list = activity.findViewById(R.id.list_view);
        assertTrue(Idle.until(() -> list.getAdapter().getCount() == count));
        Shown.touch(Rows.shown(list, position));
        // Returns null when the tap starts no screen.
        return shadowOf(activity).getNextStartedActivity();
    }
}
