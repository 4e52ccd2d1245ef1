package com.obbetia.irredkey.activity.remoter.remotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.activity.add.sortlistview.AllListActivity;
import com.obbetia.irredkey.activity.add.sortlistview.SortAdapter;
import com.obbetia.video.Idle;
import com.quaritra.iot.data.DeviceBrand;
import com.zcl.zredkey.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 3, the custom remote: a type picked from the list and a brand name make a new learned brand
 * in the IR database, announced with ACTION_LEARN_NEW_BRAND so that its keys can be learned; the
 * type's brand list then shows it, and its search finds it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomRemoteTest {

    @Test
    public void aNamedCustomRemoteIsSavedAndAnnounced() {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CustomizeFragmentNew fragment = new CustomizeFragmentNew();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View root = fragment.getView();

        // Each field is labelled and says what goes in it.
        EditText type = root.findViewById(R.id.editText_type);
        EditText brand = root.findViewById(R.id.editText_brand);
        assertNotNull(Shown.text(root, host.getString(R.string.str_custom_type)));
        assertNotNull(Shown.text(root, host.getString(R.string.str_custom_brand)));
        assertEquals(host.getString(R.string.str_choose_devtype), type.getHint().toString());
        assertEquals(host.getString(R.string.brand_name_empty), brand.getHint().toString());

        Shown.touch(type);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        Shown.touch(Rows.shown((ListView) popup.getContentView().findViewById(R.id.type_list), 0));
        brand.setText("ABC");
        Shown.touch(root.findViewById(R.id.button_start));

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
