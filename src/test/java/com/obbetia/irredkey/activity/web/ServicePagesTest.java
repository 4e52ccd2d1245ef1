package com.obbetia.irredkey.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.obbetia.common.ConstantsUrl;
import com.obbetia.irredkey.activity.ApplianceInstallActivity;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.ServiceZJResp;
import com.obbetia.irredkey.helper.ServiceZJManager;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The install web page, as the service card "install" opens it (nothing in the app shows the cards; the warranty SDK's booking link opens it too); a page that fails to load shows the error view, whose retry loads it again. */
@RunWith(RobolectricTestRunner.class)
public class ServicePagesTest {
    @After
    public void tearDown() {
        UserInfoCenter.getInstance().setUserInfo(null);
    }

    @Test
    public void installCardOpensInstallPageWithErrorView() {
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
        ApplianceInstallActivity page = Robolectric.buildActivity(ApplianceInstallActivity.class, started).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(ConstantsUrl.URL_INSTALL_SERVICE, shadow.getLastLoadedUrl());

        shadow.getWebViewClient().onPageStarted(web, ConstantsUrl.URL_INSTALL_SERVICE, null);
        shadow.getWebViewClient().onReceivedError(web, -2, "host not found", ConstantsUrl.URL_INSTALL_SERVICE);
        shadow.getWebViewClient().onPageFinished(web, ConstantsUrl.URL_INSTALL_SERVICE);
        View retry = page.findViewById(R.id.retry);
        assertTrue(Idle.until(() -> retry.isShown() && retry.getWidth() > 0));
        assertEquals(View.GONE, web.getVisibility());

        int reloads = shadow.getReloadInvocations();
        Shown.touch(retry);
        assertEquals(reloads + 1, shadow.getReloadInvocations());
    }
}
