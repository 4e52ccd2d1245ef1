package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrolor.app.sdk.dzbxk.DzbxkSdk;
import com.jalrolor.app.sdk.dzbxk.R;
import com.jalrolor.app.sdk.dzbxk.model.BaoxiuCard;
import com.obbetia.video.Idle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;
import server.WarrantyEndpoints;

/** My warranty cards: the list fetches a token for the signed-in user, syncs the server's cards into bxk.db and shows them; a long tap deletes one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BxkListActivityTest {
    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void listShowsAndDeletesTheUsersCards() throws Exception {
        StandInServer.start();
        JsonObject card = new JsonObject();
        card.addProperty("usrid", "u7");
        card.addProperty("bxkid", "c1");
        card.addProperty("bxkuuid", 71);
        card.addProperty("leixing", "tv");
        card.addProperty("pinpai", "haier");
        card.addProperty("xinghao", "LE42");
        card.addProperty("wy", "3");
        WarrantyEndpoints.addCard("u7", card);

        Application app = RuntimeEnvironment.getApplication();
        DzbxkSdk.getInstance().init(app);
        DzbxkSdk.getInstance().setUser("u7", "app-token");
        Intent intent = new Intent(app.getPackageName() + ".ACTION_VIEW_BXK_LIST");
        BxkListActivity activity = Robolectric.buildActivity(BxkListActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.listview);
        Idle.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, BaoxiuCard.countByUser(app.getContentResolver(), "u7"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("LE42", ((TextView) row.findViewById(R.id.xinghao)).getText().toString());

        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, list.getAdapter().getItemId(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_no).performClick();
        Idle.until(() -> BaoxiuCard.countByUser(app.getContentResolver(), "u7") == 0);
        assertEquals(0, BaoxiuCard.countByUser(app.getContentResolver(), "u7"));
        assertEquals(0, WarrantyEndpoints.cardsOf("u7").size());
    }
}
