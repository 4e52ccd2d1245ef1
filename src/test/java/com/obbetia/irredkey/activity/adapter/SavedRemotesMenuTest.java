package com.obbetia.irredkey.activity.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.activity.add.AddActivity;
import com.obbetia.irredkey.activity.remoter.RemoteMainActivity;
import com.obbetia.irredkey.dialog.LoadingDialog;
import com.obbetia.irredkey.helper.FreshRemoteSdk;
import com.obbetia.video.Idle;
import com.quaritra.iot.ControlDeviceManager;
import com.quaritra.iot.ShadowIrEmitter;
import com.quaritra.iot.data.DeviceBrand;
import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;
import com.zcl.zredkey.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The side menu lists the saved remotes; one is selected (its panel shows), renamed and
 * deleted there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowIrEmitter.class)
public class SavedRemotesMenuTest {

    /**
     * The AC tapped in the menu (菜单) becomes the current remote: the menu slides shut, the AC's
     * panel shows and its power key sends the AC's code.
     */
    @Test
    public void selectRenameAndDeleteFromTheSideMenu() throws Exception {
        ControlDeviceManager emitter = FreshRemoteSdk.init(true);
        emitter.start();
        LocalRemoterManager remotes = LocalRemoterManager.getInstance();
        // The manager outlives a test: start from no saved remotes, as on a new phone.
        for (DeviceRemoter saved : new ArrayList<>(remotes.getAllRemoter())) remotes.delRemoter(saved);
        remotes.selectRemoter(new DeviceRemoter(DeviceBrand.one("3001")));
        remotes.selectRemoter(new DeviceRemoter(DeviceBrand.one("1001")));
        RemoteMainActivity activity = open().get();
        ListView menu = activity.findViewById(R.id.menu_listview);
        RemoterListAdapter adapter = (RemoterListAdapter) ((HeaderViewListAdapter) menu.getAdapter()).getWrappedAdapter();
        assertEquals(2, adapter.getCount());
        int other = adapter.getRemoter(0) == remotes.getCurRemoter() ? 1 : 0;
        DeviceRemoter picked = adapter.getRemoter(other);
        assertEquals(3, picked.getTypeId());

        slide(activity.findViewById(R.id.title_tv_left));
        slide(Rows.shown(menu, other).findViewById(R.id.ll_item_wrap));
        assertSame(picked, remotes.getCurRemoter());
        assertFalse(menu.isShown());
        assertTrue(Idle.until(SavedRemotesMenuTest::loaded));
        ShadowIrEmitter.SENT.clear();
        Shown.touch(activity.findViewById(R.id.imageView_ac_switch_bg));
        assertEquals(26, ShadowIrEmitter.bytes(ShadowIrEmitter.awaitSent(1))[2]); // the AC's power-on code
        emitter.stop();

        slide(activity.findViewById(R.id.title_tv_left));
        Dialog rename = rename(adapter, menu, other);
        answer(rename, "Living room");
        assertFalse(rename.isShowing());
        assertEquals("Living room", remotes.getCurRemoter().getShowName());

        assertTrue(Idle.until(SavedRemotesMenuTest::loaded));
        Shown.touch(Rows.shown(menu, other).findViewById(R.id.delete));
        assertEquals(1, adapter.getCount());
        assertFalse(remotes.getAllRemoter().contains(picked));
    }

    /**
     * After an add from the menu (the remote screen stopped under the add screen, then given its
     * result and resumed), 菜单 opens the menu again, with the new remote listed.
     */
    @Test
    public void theMenuOpensAfterAnAdd() {
        LocalRemoterManager remotes = LocalRemoterManager.getInstance();
        for (DeviceRemoter saved : new ArrayList<>(remotes.getAllRemoter())) remotes.delRemoter(saved);
        remotes.selectRemoter(new DeviceRemoter(DeviceBrand.one("1001")));
        ActivityController<RemoteMainActivity> shown = open();
        RemoteMainActivity activity = shown.get();
        slide(activity.findViewById(R.id.title_tv_left));
        slide(activity.findViewById(R.id.left_item_add));
        Intent add = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AddActivity.class.getName(), add.getComponent().getClassName());
        shown.pause().stop();

        // The add screen makes the picked brand's remote the current one (AddRemoteTest) and answers OK.
        DeviceRemoter added = new DeviceRemoter(DeviceBrand.one("2001"));
        remotes.selectRemoter(added);
        shown.restart().start();
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, null);
        shown.resume();
        slide(null);
        assertTrue(Idle.until(SavedRemotesMenuTest::loaded));
        ListView menu = activity.findViewById(R.id.menu_listview);
        assertFalse(menu.isShown());

        slide(activity.findViewById(R.id.title_tv_left));
        assertTrue(activity.getSlidingMenu().isMenuShowing());
        assertNotNull(Shown.text(menu, added.getShowName()));
    }

    /** A finger's tap on the shown view (when given), then the time the menu takes to slide. */
    private static void slide(View tapped) {
        if (tapped != null) Shown.touch(tapped);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The rename keeps the name when the new one is empty, too long or another remote's. */
    @Test
    public void renameRefusesEmptyTooLongAndTakenNames() {
        LocalRemoterManager remotes = LocalRemoterManager.getInstance();
        for (DeviceRemoter saved : new ArrayList<>(remotes.getAllRemoter())) remotes.delRemoter(saved);
        remotes.selectRemoter(new DeviceRemoter(DeviceBrand.one("1001")));
        remotes.selectRemoter(new DeviceRemoter(DeviceBrand.one("2001")));
        RemoteMainActivity activity = open().get();
        ListView menu = activity.findViewById(R.id.menu_listview);
        RemoterListAdapter adapter = (RemoterListAdapter) ((HeaderViewListAdapter) menu.getAdapter()).getWrappedAdapter();
        String name = adapter.getRemoter(0).getShowName();
        String other = adapter.getRemoter(1).getShowName();
        slide(activity.findViewById(R.id.title_tv_left));
        Dialog rename = rename(adapter, menu, 0);

        // The limit is 12 units and a Chinese character counts two: seven of them are too long.
        for (String refused : new String[] {"", "客厅的电视遥控", other}) {
            answer(rename, refused);
            assertTrue(rename.isShowing());
            assertEquals(name, adapter.getRemoter(0).getShowName());
        }
        answer(rename, "客厅电视");
        assertFalse(rename.isShowing());
        assertEquals("客厅电视", adapter.getRemoter(0).getShowName());
    }

    /** A long press on the shown menu row, then its rename option: the rename dialog that opens. */
    private static Dialog rename(RemoterListAdapter adapter, ListView menu, int row) {
        Shown.longTouch(Rows.shown(menu, row).findViewById(R.id.ll_item_wrap));
        Shown.touch(adapter.optionDialog.findViewById(R.id.tv_update_name));
        return adapter.renameDialog;
    }

    /** The name typed into the rename dialog, then a touch on its yes button. */
    private static void answer(Dialog rename, String name) {
        ((EditText) Shown.check(rename.findViewById(R.id.et_content))).setText(name);
        Shown.touch(rename.findViewById(R.id.button_yes));
    }

    /** Each accepted rename reloads the remote on a thread: its answer must not land in a later test. */
    @After
    public void waitForLoads() {
        assertTrue(Idle.until(SavedRemotesMenuTest::loaded));
    }

    /** Opens the remote screen and waits until its remote has loaded, so that loads never overlap. */
    private static ActivityController<RemoteMainActivity> open() {
        ActivityController<RemoteMainActivity> shown = Robolectric.buildActivity(RemoteMainActivity.class).setup();
        assertTrue(Idle.until(SavedRemotesMenuTest::loaded));
        return shown;
    }

    /** The remote screen loads a remote behind a loading dialog, which the load's answer closes. */
    private static boolean loaded() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingDialog && dialog.isShowing()) return false;
        }
        return true;
    }
}
