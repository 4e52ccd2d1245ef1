/*
 * Drives the appliance install web page under Robolectric. A helper logs a user in, hands a
 * service card to ServiceZJManager from a bare activity, and builds the page from the intent that
 * call starts. One test feeds the page's WebViewClient a failed load, then checks that the error
 * view replaces the web view and that its retry reloads. The other test installs a WeChat package,
 * sets the pay constants and calls the page's NativeMedia bridge, expecting the page to be told
 * the payment failed.
 */
package com.obbetia.irredkey.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import com.obbetia.common.ConstantsUrl;
import com.obbetia.common.WXPayConstants;
import com.obbetia.irredkey.activity.ApplianceInstallActivity;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.ServiceZJResp;
import com.obbetia.irredkey.helper.ServiceZJManager;
import com.obbetia.video.Idle;
import com.obbetia.webview.NativeMedia;
import com.zcl.zredkey.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import server.StandInServer;

/** The install web page, as the service card "install" opens it (nothing in the app shows the cards; the warranty SDK's booking link opens it too); a page that fails to load shows the error view, whose retry loads it again; the page's WeChat pay tells the page when it fails. */
@RunWith(RobolectricTestRunner.class)
public class ServicePagesTest {
    /**
     * The stored user, the four WeChat pay constants and the server are process-wide, so each is
     * cleared here; otherwise the next test would start logged in or already configured.
     */
    @After
    public void tearDown() {
        UserInfoCenter.getInstance().setUserInfo(null);
        WXPayConstants.PAY_APP_ID = WXPayConstants.MCH_ID = WXPayConstants.notify_url = WXPayConstants.general_notify_url = null;
        StandInServer.stop();
    }

    /**
     * A user with a token and an id is stored before the card is handled. The page is built from
     * the exact intent handleAction started, so it sees whatever extras that call put in.
     */
    private static ApplianceInstallActivity openInstallPage() {
        UserInfo user = new UserInfo();
        user.setAccessToken("token-w");
        user.setUserId("user-w");
        UserInfoCenter.getInstance().setUserInfo(user);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceZJResp.Items card = new ServiceZJResp.Items();
        card.action_target = 103;
        ServiceZJManager.getInstance().handleAction(home, card);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ApplianceInstallActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ApplianceInstallActivity.class, started).setup().get();
    }

    @Test
    public void installCardOpensInstallPageWithErrorView() {
        ApplianceInstallActivity page = openInstallPage();
        WebView web = (WebView) page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(ConstantsUrl.URL_INSTALL_SERVICE, shadow.getLastLoadedUrl());

        // Feeds the client a failed load in the order start, error, finish.
        shadow.getWebViewClient().onPageStarted(web, ConstantsUrl.URL_INSTALL_SERVICE, null);
        shadow.getWebViewClient().onReceivedError(web, -2, "host not found", ConstantsUrl.URL_INSTALL_SERVICE);
        shadow.getWebViewClient().onPageFinished(web, ConstantsUrl.URL_INSTALL_SERVICE);
        View retry = page.findViewById(R.id.retry);
        // Waits until the retry view is shown and laid out with a width, so the touch below lands
        // on a real view.
        assertTrue(Idle.until(() -> retry.isShown() && retry.getWidth() > 0));
        assertEquals(View.GONE, web.getVisibility());

        // Counting from the current reload total makes the check hold whatever reloads came
        // before; one touch must add exactly one.
        int reloads = shadow.getReloadInvocations();
        Shown.touch(retry);
        assertEquals(reloads + 1, shadow.getReloadInvocations());
    }

    /** The page's WeChat pay, when WeChat's order request gets no answer, tells the page that the payment failed. */
    @Test
    public void weChatPayWithoutAnOrderAnswerTellsThePageItFailed() {
        StandInServer.start(); // nothing there answers WeChat's order address
        // An installed package named com.tencent.mm lets the pay path find WeChat on the device.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        WXPayConstants.PAY_APP_ID = "app-w";
        WXPayConstants.MCH_ID = "mch-w";
        WXPayConstants.general_notify_url = "http://notify.example/pay";
        WebView web = (WebView) openInstallPage().findViewById(R.id.webview);
        ((NativeMedia) shadowOf(web).getJavascriptInterface("NativeMedia")).wechatPay("{\"totalPayment\":\"1.00\",\"orderNo\":\"o-w\"}");
        // Polls until the bridge's callback has been loaded into the page with the failure value
        // 0.
        assertTrue(Idle.until(() -> "javascript:callback_payOrder('0')".equals(shadowOf(web).getLastLoadedUrl())));
    }
}
