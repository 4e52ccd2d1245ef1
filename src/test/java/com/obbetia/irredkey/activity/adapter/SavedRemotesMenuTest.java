package com.obbetia.irredkey.activity.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.obbetia.irredkey.activity.remoter.RemoteMainActivity;
import com.obbetia.irredkey.dialog.LoadingDialog;
import com.obbetia.video.Idle;
import com.quaritra.iot.data.DeviceBrand;
import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;
import com.zcl.zredkey.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: the side menu lists the saved remotes; one is selected, renamed and deleted there. */
@RunWith(RobolectricTestRunner.class)
public class SavedRemotesMenuTest {

    @Test
    public void selectRenameAndDeleteFromTheSideMenu() {
        LocalRemoterManager remotes = LocalRemoterManager.getInstance();
        // The manager outlives a test: start from no saved remotes, as on a new phone.
        for (DeviceRemoter saved : new ArrayList<>(remotes.getAllRemoter())) remotes.delRemoter(saved);
        remotes.selectRemoter(new DeviceRemoter(DeviceBrand.one("1001")));
        remotes.selectRemoter(new DeviceRemoter(DeviceBrand.one("2001")));
        RemoteMainActivity activity = open();
        ListView menu = activity.findViewById(R.id.menu_listview);
        RemoterListAdapter adapter = (RemoterListAdapter) ((HeaderViewListAdapter) menu.getAdapter()).getWrappedAdapter();
        assertEquals(2, adapter.getCount());
        int other = adapter.getRemoter(0) == remotes.getCurRemoter() ? 1 : 0;
        DeviceRemoter picked = adapter.getRemoter(other);

        View row = adapter.getView(other, null, menu);
        row.findViewById(R.id.ll_item_wrap).performClick();
        assertSame(picked, remotes.getCurRemoter());

        adapter.showRenameDialog(other);
        adapter.renameDialog.setContentText("Living room");
        adapter.renameDialog.onYesClick();
        assertEquals("Living room", remotes.getCurRemoter().getShowName());

        adapter.getView(other, null, menu).findViewById(R.id.delete).performClick();
        assertEquals(1, adapter.getCount());
        assertFalse(remotes.getAllRemoter().contains(picked));
    }

    /** Job 4's rename keeps the name when the new one is empty, too long or another remote's. */
    @Test
    public void renameRefusesEmptyTooLongAndTakenNames() {
        LocalRemoterManager remotes = LocalRemoterManager.getInstance();
        for (DeviceRemoter saved : new ArrayList<>(remotes.getAllRemoter())) remotes.delRemoter(saved);
        remotes.selectRemoter(new DeviceRemoter(DeviceBrand.one("1001")));
        remotes.selectRemoter(new DeviceRemoter(DeviceBrand.one("2001")));
        RemoteMainActivity activity = open();
        ListView menu = activity.findViewById(R.id.menu_listview);
        RemoterListAdapter adapter = (RemoterListAdapter) ((HeaderViewListAdapter) menu.getAdapter()).getWrappedAdapter();
        String name = adapter.getRemoter(0).getShowName();
        String other = adapter.getRemoter(1).getShowName();

        // The limit is 12 units and a Chinese character counts two: seven of them are too long.
        for (String refused : new String[] {"", "客厅的电视遥控", other}) {
            adapter.showRenameDialog(0);
            adapter.renameDialog.setContentText(refused);
            adapter.renameDialog.onYesClick();
            assertEquals(name, adapter.getRemoter(0).getShowName());
        }
        adapter.showRenameDialog(0);
        adapter.renameDialog.setContentText("客厅电视");
        adapter.renameDialog.onYesClick();
        assertEquals("客厅电视", adapter.getRemoter(0).getShowName());
    }

    /** Each accepted rename reloads the remote on a thread: its answer must not land in a later test. */
    @After
    public void waitForLoads() {
        assertTrue(Idle.until(SavedRemotesMenuTest::loaded));
    }

    /** Opens the remote screen and waits until its remote has loaded, so that loads never overlap. */
    private static RemoteMainActivity open() {
        RemoteMainActivity activity = Robolectric.buildActivity(RemoteMainActivity.class).setup().get();
        assertTrue(Idle.until(SavedRemotesMenuTest::loaded));
        return activity;
    }

    /** The remote screen loads a remote behind a loading dialog, which the load's answer closes. */
    private static boolean loaded() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingDialog && dialog.isShowing()) return false;
        }
        return true;
    }
}
