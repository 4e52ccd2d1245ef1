package com.obbetia.irredkey.activity.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.activity.add.sortlistview.AllListActivity;
import com.obbetia.irredkey.activity.add.sortlistview.SideBar;
import com.obbetia.irredkey.activity.add.sortlistview.SortAdapter;
import com.obbetia.video.Idle;
import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;
import com.zcl.zredkey.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.StandInServer;

/**
 * Pick a type, then a brand of the IR database in the sorted brand list; the remote made
 * from the brand becomes the current one and is listed with the saved remotes.
 */
@RunWith(RobolectricTestRunner.class)
public class AddRemoteTest {

    @Test
    public void pickingTypeAndBrandSavesTheRemote() throws Exception {
        AllListActivity list = openBrandList(0, 1);
        DeviceRemoter current = pick(list, "1001");
        assertEquals(1, current.getTypeId());
        assertTrue(LocalRemoterManager.getInstance().getAllRemoter().contains(current));
    }

    /**
     * A brand published on the IR database server for the AC type is stored under AC: the AC list
     * shows it beside the packaged AC brand, and picking it makes an AC remote.
     */
    @Test
    public void aBrandDownloadedForTheAcTypeListsUnderAc() throws Exception {
        StandInServer.start();
        try {
            post("type=ac&id=3101&zh=%E9%9C%9C&en=Frost&codes=A4001");
            AllListActivity list = openBrandList(2, 3);
            SortAdapter brands = adapter(list);
            assertTrue(Idle.until(() -> position(brands, "3101") >= 0));
            assertTrue(position(brands, "3001") >= 0);
            assertEquals(3, pick(list, "3101").getTypeId());
        } finally {
            StandInServer.stop();
        }
    }

    /** A touch on a letter of the side bar brings the first brand of that letter to the top of the list. */
    @Test
    public void aLetterOfTheSideBarShowsItsFirstBrandOnTop() throws Exception {
        StandInServer.start();
        try {
            String[] names = {"Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf", "Hotel", "India",
                    "Juliett", "Kilo", "Lima", "Mike", "November", "Oscar", "Papa", "Quebec", "Romeo", "Sierra",
                    "Tango", "Uniform", "Victor", "Whiskey", "Xray", "Yankee", "Zulu"};
            for (int i = 0; i < names.length; i++) {
                post("type=stb&id=" + (1101 + i) + "&zh=" + names[i] + "&en=" + names[i] + "&codes=A4001");
            }
            AllListActivity list = openBrandList(1, 2);
            SortAdapter brands = adapter(list);
            assertTrue(Idle.until(() -> position(brands, "1126") >= 0));
            ListView listView = list.findViewById(R.id.country_lvcountry);
            View sideBar = list.findViewById(R.id.sidrbar);
            int tango = java.util.Arrays.asList(SideBar.LETTERS).indexOf("T");
            Shown.touchAt(sideBar, sideBar.getWidth() / 2f, (tango + 0.5f) * sideBar.getHeight() / SideBar.LETTERS.length);
            int row = listView.getHeaderViewsCount() + position(brands, "1120");
            assertTrue(Idle.until(() -> listView.getFirstVisiblePosition() == row));
        } finally {
            StandInServer.stop();
        }
    }

    /** Taps the type at the grid position in the add screen and opens the brand list it asks for. */
    private static AllListActivity openBrandList(int gridPosition, int type) {
        AddActivity add = Robolectric.buildActivity(AddActivity.class).setup().get();
        GridView grid = add.findViewById(R.id.applianceView);
        assertTrue(Idle.until(() -> grid.getChildCount() > gridPosition));
        Shown.touch(grid.getChildAt(gridPosition).findViewById(R.id.imgView));
        Intent next = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(AllListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getIntExtra("TypeIndex", -1));
        return Robolectric.buildActivity(AllListActivity.class, next).setup().get();
    }

    /** Picks the brand in the list and returns the remote made current from it. */
    private static DeviceRemoter pick(AllListActivity list, String brandId) {
        SortAdapter brands = adapter(list);
        assertTrue(Idle.until(() -> position(brands, brandId) >= 0));
        int position = position(brands, brandId);
        Shown.touch(Rows.shown(list.findViewById(R.id.country_lvcountry), position));
        assertTrue(Idle.until(list::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        DeviceRemoter current = LocalRemoterManager.getInstance().getCurRemoter();
        assertNotNull(current);
        return current;
    }

    private static SortAdapter adapter(AllListActivity list) {
        ListView listView = list.findViewById(R.id.country_lvcountry);
        return (SortAdapter) ((android.widget.HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
    }

    private static int position(SortAdapter brands, String brandId) {
        for (int i = 0; i < brands.getCount(); i++) {
            if (brandId.equals(brands.getModel(i).getBrandId())) return i;
        }
        return -1;
    }

    private static void post(String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url("http://irdb.remote-app.example/irdb/brandlist")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }
}
