package com.obbetia.irredkey.activity.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.obbetia.irredkey.activity.add.sortlistview.AllListActivity;
import com.obbetia.irredkey.activity.add.sortlistview.SortAdapter;
import com.obbetia.video.Idle;
import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;
import com.zcl.zredkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1: pick the TV type, then a brand of the IR database in the sorted brand list; the remote
 * made from the brand becomes the current one and is listed with the saved remotes.
 */
@RunWith(RobolectricTestRunner.class)
public class AddRemoteTest {

    @Test
    public void pickingTypeAndBrandSavesTheRemote() throws Exception {
        AddActivity add = Robolectric.buildActivity(AddActivity.class).setup().get();
        GridView grid = add.findViewById(R.id.applianceView);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgView).performClick();
        Intent next = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(AllListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("TypeIndex", -1));

        AllListActivity list = Robolectric.buildActivity(AllListActivity.class, next).setup().get();
        ListView listView = list.findViewById(R.id.country_lvcountry);
        SortAdapter brands = (SortAdapter) ((android.widget.HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        assertTrue(Idle.until(() -> brands.getCount() > 0));
        int position = -1;
        for (int i = 0; i < brands.getCount(); i++) {
            if ("1001".equals(brands.getModel(i).getBrandId())) position = i;
        }
        assertTrue(position >= 0);

        listView.performItemClick(null, position + 1, position + 1);
        assertTrue(Idle.until(list::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        DeviceRemoter current = LocalRemoterManager.getInstance().getCurRemoter();
        assertNotNull(current);
        assertEquals(1, current.getTypeId());
        assertTrue(LocalRemoterManager.getInstance().getAllRemoter().contains(current));
    }
}
