/*
 * Opens the repair page through ServiceZJManager.handleAction, using action_target 6 and
 * activityArgs that carry a name and a phone, then checks what the page's WebView loads. The order
 * page URL carries the signed-in user's id. When the page finishes, a javascript: URL fills the
 * form with the args. The right button then opens a second instance of the same activity on the
 * order query page, keyed by the user's own mobile rather than the args' phone. tearDown clears
 * the signed-in user.
 */
package com.obbetia.irredkey.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.obbetia.irredkey.activity.RepairMainActivity;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.ServiceZJResp;
import com.obbetia.irredkey.helper.ServiceZJManager;
import com.zcl.zredkey.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import com.obbetia.irredkey.activity.Shown;

/** The repair-order page, named by class (action 6) as an operation position or the service cards' handler can name a screen (nothing in the app names it), opens filled with its name and phone; "check progress" opens the user's orders by phone. */
@RunWith(RobolectricTestRunner.class)
public class RepairOrderTest {
    @After
    public void tearDown() {
        UserInfoCenter.getInstance().setUserInfo(null);
    }

    @Test
    public void repairCardOpensOrderPageAndProgress() {
        UserInfo user = new UserInfo();
        user.setAccessToken("token-r");
        user.setUserId("user-r");
        // This mobile, not the phone passed in activityArgs, is the one expected in the progress
        // URL.
        user.mobile = "13800000000";
        UserInfoCenter.getInstance().setUserInfo(user);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceZJResp.Items card = new ServiceZJResp.Items();
        card.action_target = 6;
        card.pkgName = home.getPackageName();
        card.clzName = RepairMainActivity.class.getName();
        card.activityArgs = new JsonObject();
        // The name holds quotes to check escaping. Li "Lei" must reach the script as Li \"Lei\"
        // inside a JavaScript string.
        card.activityArgs.addProperty("acitonName", "Li \"Lei\"");
        card.activityArgs.addProperty("acitonPhone", "13900000000");
        ServiceZJManager.getInstance().handleAction(home, card);
        Intent started = shadowOf(home).getNextStartedActivity();
        RepairMainActivity page = Robolectric.buildActivity(RepairMainActivity.class, started).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web_id);
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        // The order page URL must name showOrderPage.do and carry uid=user-r from the signed-in
        // user.
        assertTrue(url, url.contains("showOrderPage.do") && url.contains("uid=user-r"));

        // Calls the page's WebViewClient directly to play the end of loading. That is when the
        // page fills the form.
        shadow.getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The exact script sets #phone first and then #fname, each with its value in escaped
        // double quotes.
        assertEquals("javascript:$(\"#phone\").val(\"13900000000\"); $(\"#fname\").val(\"Li \\\"Lei\\\"\"); ", shadow.getLastLoadedUrl());

        Shown.touch(page.getRightButton());
        Intent progress = shadowOf(page).getNextStartedActivity();
        // The progress intent opens another RepairMainActivity, which loads the order query for
        // the user's mobile 13800000000.
        RepairMainActivity orders = Robolectric.buildActivity(RepairMainActivity.class, progress).setup().get();
        assertEquals("http://app.repair.example/v5/order/queryOrderPage.do?phone=13800000000",
                shadowOf((WebView) orders.findViewById(R.id.web_id)).getLastLoadedUrl());
    }
}
