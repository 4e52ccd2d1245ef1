package com.obbetia.irredkey.activity.remoter.remotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quaritra.iot.data.DeviceBrand;
import com.zcl.zredkey.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 3, the custom remote: a type picked from the list and a brand name make a new learned brand
 * in the IR database, announced with ACTION_LEARN_NEW_BRAND so that its keys can be learned.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomRemoteTest {

    @Test
    public void aNamedCustomRemoteIsSavedAndAnnounced() {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CustomizeFragmentNew fragment = new CustomizeFragmentNew();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();

        root.findViewById(R.id.editText_type).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.type_list)).performItemClick(null, 0, 0);
        ((EditText) root.findViewById(R.id.editText_brand)).setText("ABC");
        root.findViewById(R.id.button_start).performClick();

        assertNotNull(DeviceBrand.one("1_ABC"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent announced = sent.get(sent.size() - 1);
        assertEquals("com.obbetia.irredkey.ACTION_LEARN_NEW_BRAND", announced.getAction());
        assertEquals("1_ABC", announced.getStringExtra("brandId"));
    }
}
