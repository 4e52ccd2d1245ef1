/*
 * Tests the warranty-card list screen against the local test server, whose card map
 * WarrantyEndpoints.APP_CARDS each test seeds and then checks. signIn and signOut bracket every
 * test. They start and stop the server and put a user with token "token-1" into UserInfoCenter,
 * then clear it, so no test inherits another test's user. The class also holds two helpers that
 * WarrantyAddActivityTest and WarrantyInfoActivityTest reuse: card builds a card's JSON, and
 * waitFor polls a condition while advancing the main looper.
 */
package com.obbetia.irredkey.activity.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.UIHelper;
import com.obbetia.video.Idle;
import com.obbetia.irredkey.activity.login.LoginTest;
import com.zcl.zredkey.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.AccountEndpoints;
import server.StandInServer;
import server.WarrantyEndpoints;

/** My warranty cards (from the Me tab): the signed-in user's cards are listed, also once the user signs in from the list, and a long tap on a card deletes that card. */
@RunWith(RobolectricTestRunner.class)
public class BxkListActivityTest {
    @Before
    public void signIn() {
        StandInServer.start();
        UserInfo user = new UserInfo();
        user.setAccessToken("token-1");
        UserInfoCenter.getInstance().setUserInfo(user);
        // The token is set both on the user and on the center; signOut clears both.
        UserInfoCenter.getInstance().setmAccessToken("token-1");
    }

    @After
    public void signOut() {
        UserInfoCenter.getInstance().setUserInfo(null);
        UserInfoCenter.getInstance().setmAccessToken(null);
        StandInServer.stop();
    }

    @Test
    public void listsCardsAndDeletesOne() {
        WarrantyEndpoints.APP_CARDS.put(11L, card(11, "TV-55"));
        WarrantyEndpoints.APP_CARDS.put(12L, card(12, "AC-35"));
        Application app = RuntimeEnvironment.getApplication();
        BxkListActivity activity = Robolectric.buildActivity(BxkListActivity.class, new Intent(app, BxkListActivity.class)).setup().get();
        // The screen's adapter field is read directly. The wait ends once both seeded cards are
        // listed.
        assertTrue(Idle.until(() -> activity.adapter.getCount() == 2));

        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.warranty_card_list_lv)).getRefreshableView();
        // The first row's model is kept so that, after the delete, the test can tell which card
        // remained.
        String first = activity.adapter.getBean(0).model;
        // A long tap on the second shown row asks for confirmation. The positive button of that
        // dialog confirms the delete.
        Shown.longTouch(Rows.shown(list, 1));
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Shown.touch(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(Idle.until(() -> activity.adapter.getCount() == 1));
        // The surviving card is the one that was first, so the card deleted is the long-tapped
        // one.
        assertEquals(first, activity.adapter.getBean(0).model);
        // The server's map shrinks to one as well, so the delete reached the server and not only
        // the adapter.
        assertEquals(1, WarrantyEndpoints.APP_CARDS.size());
    }

    @Test
    public void listLoadsAfterSigningInFromIt() {
        // The user is logged out, so opening the list shows a dialog whose positive button leads
        // to the login screen.
        UserInfoCenter.getInstance().logout();
        WarrantyEndpoints.APP_CARDS.put(11L, card(11, "TV-55"));
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<BxkListActivity> shown = Robolectric.buildActivity(BxkListActivity.class, new Intent(app, BxkListActivity.class)).setup();
        Shown.touch(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent toLogin = shadowOf(shown.get()).getNextStartedActivity();
        assertEquals(UIHelper.LOGIN_ACTIVITY, toLogin.getComponent().getClassName());
        // The list is paused and stopped as the login screen covers it.
        shown.pause().stop();

        // LoginTest.signInWithCaptcha drives the login screen from the captured intent until the
        // user is signed in with this phone number.
        LoginTest.signInWithCaptcha(toLogin, "13800001234");

        // Back from the login, the list loads without a tap on refresh.
        shown.restart().start().resume();
        ListView list = ((PullToRefreshListView) shown.get().findViewById(R.id.warranty_card_list_lv)).getRefreshableView();
        TextView model = (TextView) Rows.shown(list, 0).findViewById(R.id.warranty_card_item_model_tv);
        // The shown text doubles as the failure message, so a failing run prints what the row
        // actually displayed.
        assertTrue(model.getText().toString(), model.getText().toString().contains("TV-55"));
    }

    /**
     * Builds a card's JSON as the server stores it. full_gcode is "12" followed by the id, so id
     * 11 gives "1211". purchase_date is the current time in seconds, from milliseconds divided by
     * 1000.
     */
    static JsonObject card(long id, String model) {
        JsonObject card = new JsonObject();
        card.addProperty("bxk_id", id);
        card.addProperty("model", model);
        card.addProperty("brand", "Haier");
        card.addProperty("type", "TV");
        card.addProperty("full_gcode", "12" + id);
        card.addProperty("warranty", "3");
        card.addProperty("purchase_date", System.currentTimeMillis() / 1000);
        return card;
    }

    /**
     * Makes up to 250 rounds of a 20 ms real sleep plus 20 ms of main-looper time, which is about
     * 5 seconds in all. The sleep gives other threads time to work, and idleFor runs the
     * main-thread tasks that fall due. On timeout it returns silently, so callers assert the
     * condition again afterwards.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
