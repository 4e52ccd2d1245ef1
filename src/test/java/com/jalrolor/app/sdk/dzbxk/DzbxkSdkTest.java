/*
 * Drives the SDK on Robolectric's application in one order: init, setUser, login, then checks of
 * the session, the stored key and the brand list. It then parses a card from JSON and saves it
 * twice through the content resolver, and counts rows per user to show that the second save
 * updates rather than inserts. Finally it deletes all rows through CardDatabase.
 */
package com.jalrolor.app.sdk.dzbxk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;

import com.jalrolor.app.sdk.dzbxk.model.BaoxiuCard;
import com.jalrolor.app.sdk.dzbxk.obbetia.BxkHelper;
import com.jalrolor.app.sdk.dzbxk.obbetia.database.CardDatabase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The warranty-card SDK as the app starts it: session of a user, and cards kept in its provider over bxk.db. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DzbxkSdkTest {
    @Test
    public void sessionAndCardsOfAUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DzbxkSdk sdk = DzbxkSdk.getInstance();
        // The test calls init before setUser and login.
        sdk.init(app);
        sdk.setUser("u1", "token-1");
        sdk.login("u1", "key-1");
        assertTrue(sdk.hasSession());
        // After login, the key passed in is read back as the pref stored under the user id, with
        // an empty default.
        assertEquals("key-1", sdk.getPref("u1", ""));
        assertTrue(java.util.Arrays.asList(BxkHelper.getInstance().getBrandEnNames()).contains("Haier"));

        ContentResolver resolver = app.getContentResolver();
        BaoxiuCard card = BaoxiuCard.fromJson(new JSONObject(
                "{\"usrid\":\"u1\",\"bxkuuid\":42,\"pinpai\":\"haier\",\"leixing\":\"tv\",\"xinghao\":\"X1\",\"wy\":\"2\"}"));
        // The null ContentValues is cast so the call picks the save overload that takes
        // ContentValues.
        assertTrue(card.save(resolver, (ContentValues) null));
        // Saving the same user's card again updates its row.
        assertTrue(card.save(resolver, (ContentValues) null));
        // Two saves of the same card leave exactly one row for u1.
        assertEquals(1, BaoxiuCard.countByUser(resolver, "u1"));
        // countByUser filters by user id, so u2, who never saved a card, counts 0.
        assertEquals(0, BaoxiuCard.countByUser(resolver, "u2"));

        // A null selection deletes every row. Only one existed, so delete returns 1 and u1's count
        // drops to 0.
        assertEquals(1, CardDatabase.delete(resolver, CardDatabase.CardTable.CONTENT_URI, null, null));
        assertEquals(0, BaoxiuCard.countByUser(resolver, "u1"));
    }
}
