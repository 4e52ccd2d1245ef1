/*
 * Walks a user's warranty cards end to end against the local StandInServer: a card is added
 * server-side, and the list screen opened by an implicit action syncs it into bxk.db and shows it.
 * Tapping the row opens the card page through the manifest. Its booking buttons first send an
 * unsigned user to login, then, once UserInfoCenter holds a user, open install and repair pages
 * whose URLs carry the card's codes. A long tap and the dialog's button then remove the card
 * locally and on the server.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrolor.app.sdk.dzbxk.DzbxkSdk;
import com.jalrolor.app.sdk.dzbxk.R;
import com.jalrolor.app.sdk.dzbxk.model.BaoxiuCard;
import com.obbetia.irredkey.activity.ApplianceInstallActivity;
import com.obbetia.irredkey.activity.ApplianceRepairActivity;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.UIHelper;
import com.obbetia.video.Idle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;
import server.WarrantyEndpoints;

/** My warranty cards: the list fetches a token for the signed-in user, syncs the server's cards into bxk.db and shows them; a card's page books its install or repair in the app; a long tap deletes one. */
@RunWith(RobolectricTestRunner.class)
public class BxkListActivityTest {
    @After
    public void stopServer() {
        UserInfoCenter.getInstance().setUserInfo(null);
        StandInServer.stop();
    }

    /** The screen the app's manifest opens an implicit intent on. */
    private static String resolve(Intent intent) {
        // Resolving with flags 0 returns null when nothing matches, so a wrong manifest makes the
        // equality checks fail on null.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : info.activityInfo.name;
    }

    @Test
    public void listShowsAndDeletesTheUsersCards() throws Exception {
        // The server must be running before cards are added to it.
        StandInServer.start();
        JsonObject card = new JsonObject();
        card.addProperty("usrid", "u7");
        card.addProperty("bxkid", "c1");
        card.addProperty("bxkuuid", 71);
        card.addProperty("leixing", "tv");
        card.addProperty("pinpai", "haier");
        card.addProperty("xinghao", "LE42");
        card.addProperty("wy", "3");
        card.addProperty("gcode", "HT42");
        card.addProperty("fullgcode", "HT4200");
        // Adds one card for u7 whose model LE42 and full code HT4200 are later expected in the
        // booking URLs.
        WarrantyEndpoints.addCard("u7", card);

        Application app = RuntimeEnvironment.getApplication();
        DzbxkSdk.getInstance().init(app);
        DzbxkSdk.getInstance().setUser("u7", "app-token");
        // The action is the package name plus a suffix, so the list is reached through the
        // manifest rather than by class.
        Intent intent = new Intent(app.getPackageName() + ".ACTION_VIEW_BXK_LIST");
        BxkListActivity activity = Robolectric.buildActivity(BxkListActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.listview);
        // The list loads asynchronously, so the test waits until the adapter holds a row before
        // counting.
        Idle.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        // The sync must have written the server's card into bxk.db as well.
        assertEquals(1, BaoxiuCard.countByUser(app.getContentResolver(), "u7"));
        View row = Rows.shown(list, 0);
        assertEquals("LE42", ((TextView) row.findViewById(R.id.xinghao)).getText().toString());

        // A finger's tap on the card opens its page, whose booking buttons open the app's install and repair pages.
        Shown.touch(row);
        // The tap starts an intent rather than the page, and resolve confirms that the manifest
        // routes it to ObbetiaViewBxkActivity.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(ObbetiaViewBxkActivity.class.getName(), resolve(view));
        ObbetiaViewBxkActivity page = Robolectric.buildActivity(ObbetiaViewBxkActivity.class, view).setup().get();
        // Not signed in to the app, a booking opens the install page, which asks for the login.
        Shown.touch(page.findViewById(R.id.yuyue_install));
        // Setting the component makes the intent explicit, so Robolectric can build
        // ApplianceInstallActivity from it.
        Intent unsigned = shadowOf(page).getNextStartedActivity().setComponent(new ComponentName(app, ApplianceInstallActivity.class));
        Activity asking = Robolectric.buildActivity(ApplianceInstallActivity.class, unsigned).setup().get();
        // With no user in UserInfoCenter, the install page forwards to the login screen.
        assertEquals(UIHelper.LOGIN_ACTIVITY, shadowOf(asking).getNextStartedActivity().getComponent().getClassName());
        UserInfo user = new UserInfo();
        user.setAccessToken("app-token");
        user.setUserId("u7");
        // Putting a signed-in user in UserInfoCenter is what lets the bookings below reach the
        // booking pages.
        UserInfoCenter.getInstance().setUserInfo(user);
        for (int button : new int[] {R.id.yuyue_install, R.id.yuyue_repair}) {
            Shown.touch(page.findViewById(button));
            Intent link = shadowOf(page).getNextStartedActivity();
            // The same loop checks both buttons, and the ternary picks the page each one is
            // expected to reach.
            Class<? extends Activity> target = button == R.id.yuyue_install ? ApplianceInstallActivity.class : ApplianceRepairActivity.class;
            assertEquals(target.getName(), resolve(link));
            Activity booked = Robolectric.buildActivity(target, link.setComponent(new ComponentName(app, target))).setup().get();
            // The booking pages' WebView id comes from the app's own R class, not the SDK's.
            String url = shadowOf((WebView) booked.findViewById(com.zcl.zredkey.R.id.webview)).getLastLoadedUrl();
            // The URL is the assertion message, so a failure shows what was loaded. It must carry
            // the card's full code and model.
            assertTrue(url, url.contains("gcode=HT4200") && url.contains("model=LE42"));
        }
        // Signing out again leaves the deletion steps unaffected by the booking user.
        UserInfoCenter.getInstance().setUserInfo(null);

        // A long tap on the card offers its deletion.
        Shown.longTouch(Rows.shown(list, 0));
        // button_no on the latest dialog is the button the test taps to go ahead with the
        // deletion.
        Shown.touch(ShadowDialog.getLatestDialog().findViewById(R.id.button_no));
        // Deletion runs asynchronously, so the test waits for the local row count to reach 0.
        Idle.until(() -> BaoxiuCard.countByUser(app.getContentResolver(), "u7") == 0);
        assertEquals(0, BaoxiuCard.countByUser(app.getContentResolver(), "u7"));
        // The card must also be gone from the server's list for u7.
        assertEquals(0, WarrantyEndpoints.cardsOf("u7").size());
    }
}
