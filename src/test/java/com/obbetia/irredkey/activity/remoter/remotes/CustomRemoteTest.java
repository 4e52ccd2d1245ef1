package com.obbetia.irredkey.activity.remoter.remotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.activity.add.AddActivity;
import com.obbetia.irredkey.activity.add.sortlistview.AllListActivity;
import com.obbetia.irredkey.activity.add.sortlistview.SortAdapter;
import com.obbetia.irredkey.activity.remoter.RemoteMainActivity;
import com.obbetia.irredkey.helper.FreshRemoteSdk;
import com.obbetia.video.Idle;
import com.quaritra.iot.ControlDeviceManager;
import com.quaritra.iot.ShadowIrEmitter;
import com.quaritra.iot.data.DeviceBrand;
import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;
import com.quaritra.iot.transmitter.KiwikDongle;
import com.quaritra.iot.transmitter.ShadowPcmAudioTrack;
import com.zcl.zredkey.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The custom remote: from the remote screen, 菜单's + then 学习新遥控 (with the learn dongle in)
 * shows the custom form; a type picked from the list and a brand name make a new learned brand
 * in the IR database, announced with ACTION_LEARN_NEW_BRAND so that its keys can be learned; the
 * type's brand list then shows it, and its search finds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowIrEmitter.class, ShadowPcmAudioTrack.class})
public class CustomRemoteTest {

    @Test
    public void aNamedCustomRemoteIsSavedAndAnnounced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KiwikDongle dongle = new KiwikDongle(new int[] {9000, 4500, 560, 1690, 560, 560});
        dongle.plugIn();
        try {
            ControlDeviceManager cdm = FreshRemoteSdk.startWithDongle();
            fromTheRemoteScreen(app);
            cdm.stop();
        } finally {
            dongle.unplug();
        }
    }

    /** A new user's remote screen: 菜单 and its +, 学习新遥控 in the add screen on top, then the form. */
    private static void fromTheRemoteScreen(Application app) {
        LocalRemoterManager remotes = LocalRemoterManager.getInstance();
        for (DeviceRemoter saved : new ArrayList<>(remotes.getAllRemoter())) remotes.delRemoter(saved);
        ActivityController<RemoteMainActivity> shown = Robolectric.buildActivity(RemoteMainActivity.class).setup();
        RemoteMainActivity remote = shown.get();
        Shown.touch(remote.findViewById(R.id.title_tv_left));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Shown.touch(remote.findViewById(R.id.left_item_add));
        Intent toAdd = shadowOf(remote).getNextStartedActivityForResult().intent;
        shown.pause();
        AddActivity add = Robolectric.buildActivity(AddActivity.class, toAdd).setup().get();
        shown.stop();
        GridView grid = add.findViewById(R.id.applianceView);
        assertTrue(Idle.until(() -> grid.getChildCount() == grid.getCount()));
        Shown.touch(grid.getChildAt(grid.getCount() - 1).findViewById(R.id.imgView));
        assertTrue(add.isFinishing());
        shown.restart().start();
        shadowOf(remote).receiveResult(toAdd, shadowOf(add).getResultCode(), null);
        shown.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the menu slides shut

        // The form shows, and its type row reads the prompt once, before the picked type.
        EditText type = Shown.check(remote.findViewById(R.id.editText_type));
        EditText brand = remote.findViewById(R.id.editText_brand);
        Shown.touch(type);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        TextView first = (TextView) Rows.shown((ListView) popup.getContentView().findViewById(R.id.type_list), 0);
        String picked = first.getText().toString();
        Shown.touch(first);
        ViewGroup row = (ViewGroup) type.getParent();
        StringBuilder read = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) read.append(((TextView) row.getChildAt(i)).getText());
        assertEquals(app.getString(R.string.str_custom_type) + picked, read.toString());
        brand.setText("ABC");
        Shown.touch(remote.findViewById(R.id.button_start));

        assertNotNull(DeviceBrand.one("1_ABC"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent announced = sent.get(sent.size() - 1);
        assertEquals("com.obbetia.irredkey.ACTION_LEARN_NEW_BRAND", announced.getAction());
        assertEquals("1_ABC", announced.getStringExtra("brandId"));

        // The TV brand list shows the new brand in its learned group; a search that the learned
        // brand does not match by name reads its initials, and one that does finds it.
        Intent list = new Intent(app, AllListActivity.class).putExtra("TypeIndex", 1);
        AllListActivity brands = Robolectric.buildActivity(AllListActivity.class, list).setup().get();
        ListView listView = brands.findViewById(R.id.country_lvcountry);
        SortAdapter adapter = (SortAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        assertTrue(Idle.until(() -> adapter.getCount() > 0 && "1_ABC".equals(adapter.getModel(0).getBrandId())));
        EditText search = brands.findViewById(R.id.search_text);
        search.setText("acme");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, adapter.getCount());
        assertEquals("1001", adapter.getModel(0).getBrandId());
        search.setText("ab");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, adapter.getCount());
        assertEquals("1_ABC", adapter.getModel(0).getBrandId());
    }
}
