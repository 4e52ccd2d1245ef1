/*
 * Opens a card through BxkHelper.openBxk from a plain host activity, takes the intent the host
 * started, and builds BrowserActivity from it. The first test checks the loaded address, then
 * calls the JS bridge registered as injectedObject to set a result and close the page. The second
 * test makes unanswered starts fail and checks that a tel: link is consumed without closing the
 * page.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.jalrolor.app.sdk.dzbxk.R;
import com.jalrolor.app.sdk.dzbxk.model.BaoxiuCard;
import com.jalrolor.app.sdk.dzbxk.obbetia.BxkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A card's service page opens in the SDK's browser, whose page talks back through the injected JS object. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrowserActivityTest {
    @Test
    public void cardPageAndItsJsObject() {
        BaoxiuCard card = new BaoxiuCard();
        card.ext = "tok";
        card.fullGcode = "12ABC";
        card.bxkId = "c5";
        // openBxk needs an activity to start from. Its shadow records the started intent instead
        // of running it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BxkHelper.openBxk(host, BxkHelper.TYPE_BROWSER, card);
        Intent started = shadowOf(host).getNextStartedActivity();
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, started).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webview);
        // The page address must carry the CCard.aspx page and the card's bxkId, c5.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("CCard.aspx?para="));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("c5"));

        BrowserJsInterface js = (BrowserJsInterface) shadowOf(web).getJavascriptInterface("injectedObject");
        // evaluate_success with "5" sets RESULT_OK and puts "5" in resultValue without finishing.
        // Only the later evaluate_finish closes the activity.
        js.callback("evaluate_success", "5");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("5", shadowOf(activity).getResultIntent().getStringExtra("resultValue"));
        js.callback("evaluate_finish", null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkNoAppOpensLeavesThePage() {
        // As on a phone, a start that no app answers fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        BaoxiuCard card = new BaoxiuCard();
        card.bxkId = "c5";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BxkHelper.openBxk(host, BxkHelper.TYPE_BROWSER, card);
        // This card has only bxkId set, with no ext or fullGcode as in the first test.
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webview);

        // The page's service number is tapped on a phone without a dialer.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008009999"));
        // The failed start must not take the page down with it.
        assertFalse(activity.isFinishing());
    }
}
